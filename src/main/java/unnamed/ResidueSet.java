/*
 * Builds and queries a catalogue of amino-acid residues: bare ions and ions carrying one or two
 * modification groups. The static generate path expands each base ion into candidates and
 * composites through makeTerm and combineTerms, and drops equivalent duplicates with
 * removeRedundant. It then hands the list to the constructor, which indexes residues by name and
 * position and keeps a copy sorted by mass. parse splits peptide text into tokens, rebuilds each
 * residue name and looks it up through resolve, which also accepts group placements spelled
 * differently from the stored names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResidueSet {
    /**
     * Residues in the order supplied, which is the order getAt indexes.
     */
    public final List residues;

    /**
     * Name to residue. Names must be unique, or the constructor throws.
     */
    private final Map byName;
    /**
     * Residue to its position in residues. It is keyed by identity rather than equals, so two
     * equal but distinct objects get separate entries.
     */
    private final IdentityHashMap indexes;
    /**
     * Copy of residues ordered by ascending mass through ScoreComparator.
     */
    private final List sorted;

    
    static {	
    	create(Collections.unmodifiableList(ModificationTable.getInstance().entries));
    }
    
    public ResidueSet(Collection collection) {
        this.residues = new ArrayList(collection);
        byName = new HashMap();
        indexes = new IdentityHashMap();
        
        for (int i = 0; i < residues.size(); ++i) {
            AminoAcid info = (AminoAcid) residues.get(i);

            // A repeated name aborts construction with a RuntimeException, since byName can hold
            // only one residue per name.
            if (byName.containsKey(info.name()))
                throw new RuntimeException("Duplicated name " + 
                                           info.name() + 
                                           " in ResidueSet()");
                                           
            byName.put(info.name(), info);
            indexes.put(info, i);
        }
        
        sorted = new ArrayList(residues);
        Collections.sort(sorted, new ScoreComparator());
    }
    
    /** Create default instance */
    public static ResidueSet create(List modifications) {
        // Every Ion constant is expanded with the given modifications as base groups and an empty
        // term group list, so generateFor seeds each ion with the bare ion.
        return generate(EnumSet.allOf(Ion.class),
                                  modifications,
                                  new ArrayList());
    }
    
    /**
     * Joins a single-group candidate with one more group into a composite, or returns null. Both
     * groups must carry exactly one type, the types must differ, and one of them must be rGroup.
     * The term group decides whether makeNGroup or makeCGroup builds the composite, with the
     * arguments reordered so each receives its term and R group in the expected slots.
     */
    private static Composite combineTerms(Candidate term, ModificationEntry group) {            
    	Composite combined = null;
        ModificationEntry entry = term.group;
        
        if (entry.types.size() > 1 || group.types.size() > 1)
            return null;
        
        TermType left  = (TermType) entry.types.iterator().next();
        TermType right = (TermType) group.types.iterator().next();
        
        // For example, an N-term candidate with another N-term group, or two R groups, gives null
        // here.
        if (left.equals(right))
            return null;
        
        if (left != TermType.rGroup && 
               right != TermType.rGroup)
            return null;
            
        switch (left) {
            case nTerm:
                combined = makeNGroup(entry, term.ion, group);
                break;
                
            case cTerm:
                combined = makeCGroup(group, term.ion, entry);
                break;
                
            case rGroup:
                switch (right) {
                    case nTerm:
                        combined = makeNGroup(group, term.ion, entry);
                        break;
                        
                    case cTerm:
                        combined = makeCGroup(entry, term.ion, group);
                        break;
                        
                    default:
                        assert false;
                }
                break;
                
            default:
                assert false;
        }
        
        return combined;
    }

    /**
     * Wraps one group on an ion as a Candidate, or returns null if the group does not apply. The
     * name spells the placement: on K, an N-term group named ac gives "[ac]K", a C-term one gives
     * "K[ac]" and an R group gives "K(ac)". The nTerm test runs first, so a group with both term
     * types takes the N-term spelling.
     */
    public static Candidate makeTerm
            (Ion ion, ModificationEntry entry) {
        if (entry.hasType(TermType.nTerm)) {
            assert entry.hasType(TermType.nTerm);
                            
            if (! entry.appliesTo(ion))
                return null;
                
            return new Candidate("[" + entry.name + "]" + ion.name(), ion, entry);
        }
        else if (entry.hasType(TermType.cTerm)) {
            
            assert entry.hasType(TermType.cTerm);
            
            if (! entry.appliesTo(ion))
                return null;
            
            return new Candidate(ion.name() + 
                                 "[" + entry.name + "]", 
                                 ion, 
                                 entry);
        }
        else {
            assert entry.isOnlyType(TermType.rGroup);
            
            if (! entry.appliesTo(ion))
                return null;
            
            return new Candidate(ion.name() + 
            		                    "(" + entry.name + ")", 
                                        ion, 
                                        entry);
        }
    }
        
    /**
     * Names the composite "[n]ION(r)", the shape resolve rebuilds. Returns null when either group
     * does not apply to the ion.
     */
    private static Composite makeNGroup
            (ModificationEntry nGroup, Ion ion, ModificationEntry rGroup) {
        assert nGroup.hasType(TermType.nTerm);
        assert rGroup.isOnlyType(TermType.rGroup);
        
        if (! nGroup.appliesTo(ion))
            return null;
            
        if (! rGroup.appliesTo(ion))
            return null;
        
        return new Composite("[" + nGroup.name + "]" + 
                             ion.name() + 
                             "(" + rGroup.name + ")",
                             ion,
                             Arrays.asList(nGroup, rGroup));
    }

    /**
     * Names the composite "ION(r)[c]". The argument order is R group first and C-term group last,
     * unlike makeNGroup.
     */
    private static Composite makeCGroup
            (ModificationEntry rGroup, Ion ion, ModificationEntry cGroup) {
        assert rGroup.hasType(TermType.rGroup);
        assert cGroup.hasType(TermType.cTerm);
        
        if (! rGroup.appliesTo(ion))
            return null;
            
        if (! cGroup.appliesTo(ion))
            return null;
        
        return new Composite(ion.name() + 
                             "(" + rGroup.name + ")" +
                             "[" + cGroup.name + "]",
                             ion,
                             Arrays.asList(rGroup, cGroup));
    }
            
    /**
     * Expands each base ion on its own, concatenates the results and removes equivalent duplicates
     * across all ions before indexing them.
     */
    static ResidueSet generate
            (EnumSet bases, List baseGroups, List termGroups) {
        List generated = new ArrayList();
        
        for (Iterator it = bases.iterator(); it.hasNext();) {
            Ion next = (Ion) it.next();
            generated.addAll(generateFor(next, baseGroups, termGroups));    
        }
        
        return new ResidueSet(removeRedundant(generated));
    }
    
    /**
     * Builds every variant of one ion: term-group candidates, their combinations with further term
     * groups, and then two rounds of adding base groups.
     */
    private static  List generateFor
            (Ion ion, List groups, List termGroups) {
                
        List aminos = new ArrayList();
        
        for (Iterator it = termGroups.iterator(); it.hasNext();) {
            ModificationEntry entry = (ModificationEntry) it.next();

            // Only applicable groups reach makeTerm here, so no null candidate is added.
            if (entry.appliesTo(ion))
                aminos.add(makeTerm(ion, entry));
        }
        
        List supers = new ArrayList();
        
        /*
         * Combine with R groups that are term groups
         */
        for (Iterator it = aminos.iterator(); it.hasNext();) {
            Candidate candidate = (Candidate) it.next();
            boolean found = false;
                        
             // Add in full groups (term + ion + r group)
            for (Iterator it2 = termGroups.iterator(); it2.hasNext();) {
                ModificationEntry extraEntry = (ModificationEntry) it2.next();
                Composite combined = combineTerms(candidate, extraEntry);
                
                if (combined == null)
                    continue;
                
                supers.add(combined);
                found = true;
            }
            
            // A candidate that combines with nothing is kept on its own. One that combines is
            // represented only by its composites.
            if (! found)
                supers.add(candidate);
        }
        
        // With no term groups, as when called from create, the bare ion seeds the rounds.
        if (supers.isEmpty())
            supers.add(ion);
            
        // Two rounds let a bare ion gain a first group as a candidate and then a second one as a
        // composite; composites take no more groups. Each item is also carried forward unchanged.
        // Example: ion K with one applicable R group g. Round one gives [K(g), K]. In round two,
        // K(g) gains nothing because g cannot join itself, so it yields K(g), and K yields K(g)
        // and K.
        for (int i = 0; i < 2; ++i) {
	        List combined = new ArrayList();
    	    
    	    for (Iterator it2 = supers.iterator(); it2.hasNext();) {
                AminoAcid next = (AminoAcid) it2.next();
    
                for (Iterator it = groups.iterator(); it.hasNext();) {
                    ModificationEntry entry = (ModificationEntry) it.next();
                    
                    if (next instanceof Ion) {
                        Ion ion2 = (Ion) next;
                        
                        if (entry.appliesTo(ion2))
                            combined.add(makeTerm(ion2, entry));
                    }
                    else if (next instanceof Candidate) {
                        Composite full = combineTerms((Candidate) next, entry);

                        if (full != null)
                            combined.add(full);
                    }
                }

                combined.add(next);
            }
            
            supers = combined;
        }
        
    	// Duplicates produced by the two rounds are dropped here for this ion.
    	return removeRedundant(supers);
    }
            
    /**
     * Keeps the first of each set of equivalent residues in input order, comparing each one
     * against all those kept so far.
     */
    private static List removeRedundant(List residues) {
        List results = new ArrayList();

        for (Iterator it = residues.iterator(); it.hasNext();) {
            AminoAcid next = (AminoAcid) it.next();
            boolean found = false;

            for (int i = 0; i < results.size(); ++i) {
                AminoAcid ex = (AminoAcid) results.get(i);

                if (isEquivalent(next, ex)) {
                    found = true;
                    
                    // Prefer less-specific modifications
                    if (ex instanceof Candidate) {
                        // isEquivalent demands the same class, so next is a Candidate too. An
                        // existing candidate is replaced when the newcomer's group is purely an R
                        // group.
                        Candidate c1 = (Candidate) next; 
                        
                        if (c1.group.isOnlyType(TermType.rGroup))
                            results.set(i, next);
                    }
                    
                    break;
                }
            }
    
            if (! found)
                results.add(next);    
        }
        
        return results;
    }

    /**
     * Two residues match only if they share a class and their masses differ by at most 1E-5.
     * Beyond that, ions must be the same constant, candidates need the same ion and group name,
     * and composites need the same ion and the same groups in any order.
     */
    public static boolean isEquivalent(AminoAcid a1, AminoAcid a2) { 
        if (a1.getClass() != a2.getClass())
            return false;
            
        if (Math.abs(a1.mass() - a2.mass()) > 1E-5)
            return false;

        if (a1 instanceof Ion) {
            return a2 == a1;
        }
        
        if (a1 instanceof Candidate) {
            Candidate c2 = (Candidate) a2;
            Candidate c1 = (Candidate) a1;
            
            if (c2.ion != c1.ion)
                return false;
                
            else if (! c2.group.name.equals(c1.group.name))
                return false;                
        }
        else if (a1 instanceof Composite) {
            Composite c2 = (Composite) a2;
            Composite c1 = (Composite) a1;

            if (c2.ion != c1.ion)
                return false;

            List g2 = c2.groups();
            List g1 = c1.groups();
            // Sorting both lists makes group order irrelevant, so [n, r] equals [r, n]. This
            // requires the group entries to be mutually comparable.
            Collections.sort(g2);
            Collections.sort(g1);

            if (! g2.equals(g1))
                return false;
        }
        else {
            assert false;
        }

        return true;
    }
    
    // End static stuff ----------------------------------------------------
    
    // residues -------------------------------------------------------------
    
    public final int size() {
        return residues.size();
    }
    
    public final AminoAcid getByName(String name) {
        return (AminoAcid) byName.get(name);
    }
    
    /**
     * Looks the name up as written, then retries with a rewritten spelling, returning null if that
     * also misses.
     */
    private AminoAcid resolve(String name) {
        AminoAcid result = getByName(name);
        
        if (result != null)
            return result;
        
        // R group on N term
        if (name.startsWith("[")) {
            int close = name.indexOf("]");
            
            // When no parenthesis follows, the else branch retries "[a]K" as "K(a)".
            if (name.endsWith(")")) {
                int open = name.lastIndexOf("(");
                // Swaps the bracket and parenthesis contents: "[a]K(b)" has close 2 and open 4,
                // giving "[b]K(a)".
                String resolve = "[" + name.substring(open + 1, name.length() - 1) + "]" +
                                 name.substring(close + 1, open) +
                                 "(" + name.substring(1, close) + ")";
                 
                return getByName(resolve);
            }
            else
                return getByName(name.substring(close + 1) +
                                 "(" + name.substring(1, close) + ")");
        }
        
        // R group on C term
        else if (name.endsWith("]")) {
            // A bracket right after the residue becomes an R group, so "K[a]" is retried as
            // "K(a)". These branches take the residue to be the single character at index 0.
            if (name.charAt(1) == '[')
                return getByName(name.substring(0, 1) + 
                                 "(" + name.substring(2, name.length() - 1) + ")");
            else {
                // Otherwise the two contents swap: "K(b)[a]" has open 4 and becomes "K(a)[b]".
                int open = name.lastIndexOf("[");
                return getByName(name.substring(0, 1) + 
                                 "(" + name.substring(open + 1, name.length() - 1) + ")" +
                                 "[" + name.substring(2, open - 1) + "]");
            }
        }
        
        return null;
    }
    
    public final AminoAcid getAt(int index) {
        return (AminoAcid) residues.get(index);
    }
    
    /**
     * Turns peptide text into a Candidate2 of resolved residues and mass gaps in text order. It
     * works in two passes: tokenising, then grouping tokens per residue.
     */
    public final Candidate2 parse(String text) {
        List tokens = new ArrayList();
        
        // Each parenthesised or bracketed span becomes one token with its delimiters, and i jumps
        // to its closing character. Every other character is its own token. Nesting is not
        // tracked, so the first matching closing character ends the span.
        for (int i = 0; i < text.length(); ++i) {
            switch (text.charAt(i)) {
                case '(': {
                    int close = text.indexOf(')', i + 1);
                    
                    if (close < 0)
                        throw new RuntimeException("Unmatched (");
                    
                    tokens.add(text.substring(i, close + 1));
                    i = close;
                    break;
                }
                
                case '[': {
                    int close = text.indexOf(']', i + 1);

                    if (close < 0)
                        throw new RuntimeException("Unmatched [");
                    
                    tokens.add(text.substring(i, close + 1));
                    i = close;
                    break;
                }
                        
                default: {
                    tokens.add(text.substring(i, i + 1));
                    break;
                }
            }
        }
        
        List residues = new ArrayList();
        StringBuilder merged = new StringBuilder();
        
        for (int i = 0; i < tokens.size(); ++i) {
            String next = (String) tokens.get(i);
            
            if (next.startsWith("[")) {
                Double d = null;

                // check if its a mass gap token.
                if (next.startsWith("[") && next.endsWith("]") && 
                       next.length() > 2) {
                    // A bracket with at least one inner character that starts with a digit or '.'
                    // is read as a mass gap, for example "[12.5]". Text such as "[1x]" makes
                    // parseDouble throw NumberFormatException.
                    char start = next.charAt(1);
                               
                    if (start == '.' || Character.isDigit(start))
                        d = Double.parseDouble(next.substring(1, next.length() - 1).trim());
                }
                
                if (d != null) {
                    // The residue being built is resolved before the gap is added, so the gap
                    // keeps its position in the output.
                    if (merged.length() > 0) {
                        residues.add(resolve(merged.toString()));
                        merged = new StringBuilder();
                    }

                    if (next.startsWith("[") || next.endsWith("]")) 
                        residues.add(new MassGap(Double.parseDouble(next.substring(1, next.length() - 1).trim())));
                    else
                        throw new RuntimeException("MassGap.valueOf(): Incorrect format: " + next);
                }
                else
                    merged.append(next);
            }
            
            else if (next.startsWith("("))
                merged.append(next);
            
            else {
                // A plain character starts a new residue unless the buffer ends in ']', so a
                // leading N-term bracket stays with the next letter. Example "[ac]K(ox)M": the
                // buffer grows to "[ac]K(ox)", then M flushes it and starts "M".
                if (merged.length() > 0 && 
                        merged.charAt(merged.length() - 1) != ']') {
                    // resolve returns null for an unknown name, and that null is added to the list
                    // as is.
                    residues.add(resolve(merged.toString()));
                    merged = new StringBuilder();
                }
                
                merged.append(next);
            }           
        }
        
        // The last residue is flushed after the loop, since no later token triggers its flush.
        if (merged.length() > 0)
            residues.add(resolve(merged.toString()));            

        return new Candidate2(residues);
    }
    
}
