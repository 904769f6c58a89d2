/*
 * Finds the highest-scoring residue sequence whose masses add up to the spectrum's parent mass, by
 * dynamic programming over integer mass bins. precompute maps each bin to the nearest candidate
 * prefix ion from IonSeries and scores each ion once through AnchorScorer. findBestPath fills a
 * best-score array from N-terminal, middle and C-terminal residue steps, then traces the path
 * back. search returns that path, then reruns findBestPath with bins around ambiguous ions blanked
 * out, adding up to two alternatives.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class PeptideScorer {
  private double scale;
  private IonSeries ionSeries;
  private double tolerance;
  /**
   * Mass error allowed at the peptide mass. Converted to a bin count, it becomes the slack around
   * the start and end of a path.
   */
  private double lengthError;
  private FragmentRules rules;
  private AnchorScorer anchorScorer;
  private int[] nTermBins;
  private int nTermMin;
  private int nTermMax;
  private int[] middleBins;
  private int middleMin;
  private int[] cTermBins;
  private List ions;
  /**
   * Per bin, the index into ions of a candidate within tolerance, or -1. search swaps this array
   * temporarily, and scoreAt reads whatever is current.
   */
  private int[] ionIndexByBin;
  private float[] ionScores;

  public PeptideScorer(AnchorScorer anchorScorer, IonSeries ionSeries, int resolution, FragmentRules rules, ErrorFunction errorFunction) {
    this.anchorScorer = anchorScorer;
    this.ionSeries = ionSeries;
    // toBin is round(mass * scale); at resolution 1, a mass of 500.0 gives round(499.774635) =
    // 500.
    this.scale = resolution * 0.99954927D;
    this.tolerance = ionSeries.tolerance;
    this.lengthError = errorFunction.valueAt(ionSeries.peptideMass);
    this.rules = rules;
    this.precompute();
  }

  private float scoreAt(int bin) {
    int ionIndex;
    // Bins with no candidate ion get the AnchorScorer score of an empty state, recomputed on every
    // call; other bins use the precomputed ionScores.
    return (ionIndex = this.ionIndexByBin[bin]) < 0 ? (float)this.anchorScorer.score(SearchState.empty()) : this.ionScores[ionIndex];
  }

  private int toBin(double mass) {
    return (int)Math.round(mass * this.scale);
  }

  private void precompute() {
    this.ions = this.ionSeries.ions;
    // The +1 makes toBin(parentMass + lengthError) itself a valid index.
    int binCount = this.toBin(this.ionSeries.spec.parentMass() + this.lengthError) + 1;
    this.ionIndexByBin = new int[binCount];
    int ionIndex = 0;

    int bin;
    int nearest;
    double mass;
    // Map every bin to the nearest candidate ion within tolerance, or -1
    for(bin = 0; bin < binCount; ++bin) {
      mass = bin / this.scale;

      // ionIndex only moves forward, so bins and ions are scanned together in one pass. The scan
      // stops at the first ion whose mass is at least the bin's mass.
      for(; ionIndex < this.ions.size() && ((IonPeak)this.ions.get(ionIndex)).mass < mass; ++ionIndex) {
        ;
      }

      // The nearest ion is the one at ionIndex or the one just below it. Equal distances go to the
      // higher one, and past the end the last ion is taken. With ions at 100.0 and 100.6 and a bin
      // mass of 100.2, 100.0 is nearer.
      if (ionIndex == 0) {
        nearest = 0;
      } else if (ionIndex != this.ions.size() && !(((IonPeak)this.ions.get(ionIndex)).mass - mass > mass - ((IonPeak)this.ions.get(ionIndex - 1)).mass)) {
        nearest = ionIndex;
      } else {
        nearest = ionIndex - 1;
      }

      if (Math.abs(((IonPeak)this.ions.get(nearest)).mass - mass) <= this.tolerance) {
        this.ionIndexByBin[bin] = nearest;
      } else {
        this.ionIndexByBin[bin] = -1;
      }
    }

    this.nTermBins = this.binIndices(this.rules.forSegment(SegmentType.pepNterm));
    int[] bins;
    int max = (bins = this.nTermBins)[0];

    for(bin = 1; bin < bins.length; ++bin) {
      if (max < bins[bin]) {
        max = bins[bin];
      }
    }

    this.nTermMax = max;
    this.nTermMin = minOf(this.nTermBins);
    this.middleBins = this.binIndices(this.rules.forSegment(SegmentType.middle));
    this.middleMin = minOf(this.middleBins);
    this.cTermBins = this.binIndices(this.rules.forSegment(SegmentType.pepCterm));
    mass = this.ionSeries.peptideMass;
    this.ionScores = new float[this.ions.size()];

    assert ((IonPeak)this.ions.get(0)).mass == 0.0D;

    assert ((IonPeak)this.ions.get(this.ions.size() - 1)).mass == mass;

    // The sentinels at mass 0 and at the full peptide mass score zero and are never sent to
    // AnchorScorer.
    this.ionScores[0] = 0.0F;
    this.ionScores[this.ions.size() - 1] = 0.0F;

    for(ionIndex = 1; ionIndex < this.ions.size() - 1; ++ionIndex) {
      IonPeak ion = (IonPeak)this.ions.get(ionIndex);
      // Each inner ion is scored as a split of the peptide mass into ion.mass and the remainder,
      // tagged with its own type.
      SearchState state = this.ionSeries.buildIons(ion.mass, mass - ion.mass, ion.type);
      this.ionScores[ionIndex] = (float)this.anchorScorer.score(state);
    }

  }

  private int[] binIndices(ResidueSet residues) {
    int[] bins = new int[residues.size()];

    for(int i = 0; i < residues.size(); ++i) {
      // Residue offsets are truncated toward zero rather than rounded as in toBin, so a product of
      // 56.99 gives bin 56.
      bins[i] = (int)(residues.getAt(i).mass() * this.scale);
    }

    return bins;
  }

  /**
   * values must hold at least one element; with an empty residue set, values[0] throws.
   */
  private static int minOf(int[] values) {
    int min = values[0];

    for(int i = 1; i < values.length; ++i) {
      if (min > values[i]) {
        min = values[i];
      }
    }

    return min;
  }

  public final Result search() {
    Result result = new Result();
    Traceback best = this.findBestPath();
    if (best == null) {
      return result;
    } else {
      List residues = best.residues;
      result.add(new Candidate2(residues), best.score);
      double prefixMass = 0.0D;
      double totalMass = this.ionSeries.peptideMass;
      List[] ionsByPeak = new List[this.ionSeries.spec.peakCount()];
      EnumSet ionTypes = EnumSet.of(IonType.y, IonType.y2, IonType.b, IonType.b2);

      // The last residue is skipped because its cumulative mass is the full peptide. Each inner
      // prefix mass is mapped to its candidate ion, and that ion's peaks for the four ion types
      // are recorded per peak.
      for(int i = 0; i < residues.size() - 1; ++i) {
        prefixMass += ((AminoAcid)residues.get(i)).mass();
        int ionIndex;
        if ((ionIndex = this.ionIndexByBin[this.toBin(prefixMass)]) >= 0) {
          IonPeak ion = (IonPeak)this.ions.get(ionIndex);
          EnumMap peakByType = this.ionSeries.ionTypes(ion.mass, totalMass - ion.mass);
          Iterator typeIterator = ionTypes.iterator();

          while(typeIterator.hasNext()) {
            IonType type = (IonType)typeIterator.next();
            Integer peak;
            if ((peak = (Integer)peakByType.get(type)) != null) {
              if (ionsByPeak[peak.intValue()] == null) {
                ionsByPeak[peak.intValue()] = new ArrayList();
              }

              ionsByPeak[peak.intValue()].add(Integer.valueOf(ionIndex));
            }
          }
        }
      }

      // Shared ions are split at half of the total mass plus Constants.TERMINAL_MASS into a lower
      // and an upper group, and each group is removed in its own rerun.
      double midpoint = (totalMass + Constants.TERMINAL_MASS) / 2.0D;
      ArrayList lowerIons = new ArrayList();
      ArrayList upperIons = new ArrayList();

      // Ions explained by a peak that is shared with another ion
      for(int i = 0; i < ionsByPeak.length; ++i) {
        List sharedIons;
        // A peak counts as shared when its list has two or more entries. Entries are not
        // deduplicated, so one ion that matches the same peak through two ion types also counts.
        if ((sharedIons = ionsByPeak[i]) != null && sharedIons.size() >= 2) {
          Iterator indexIterator = sharedIons.iterator();

          while(indexIterator.hasNext()) {
            Integer index = (Integer)indexIterator.next();
            IonPeak ion;
            if ((ion = (IonPeak)this.ions.get(index)).mass < midpoint) {
              lowerIons.add(ion);
            } else {
              upperIons.add(ion);
            }
          }
        }
      }

      int[] original = this.ionIndexByBin;
      // Bins within 3 + tolerance + lengthError of each removed ion are set to -1 on a fresh copy
      // of the original array, so the two reruns do not affect each other.
      double margin = 3.0D + this.tolerance + this.lengthError;
      if (!lowerIons.isEmpty()) {
        this.ionIndexByBin = Arrays.copyOf(original, original.length);
        Iterator ionIterator = lowerIons.iterator();

        while(ionIterator.hasNext()) {
          IonPeak ion = (IonPeak)ionIterator.next();
          int from = Math.max(0, this.toBin(ion.mass - margin));
          int to = Math.min(this.ionIndexByBin.length, this.toBin(ion.mass + margin));
          for(int bin = from; bin < to; ++bin) {
            this.ionIndexByBin[bin] = -1;
          }
        }

        Traceback alternativeTraceback;
        if ((alternativeTraceback = this.findBestPath()) != null) {
          result.add(new Candidate2(alternativeTraceback.residues), alternativeTraceback.score);
        }
      }

      if (!upperIons.isEmpty()) {
        this.ionIndexByBin = Arrays.copyOf(original, original.length);
        Iterator ionIterator = upperIons.iterator();

        while(ionIterator.hasNext()) {
          IonPeak ion = (IonPeak)ionIterator.next();
          int from = Math.max(0, this.toBin(ion.mass - margin));
          int to = Math.min(this.ionIndexByBin.length, this.toBin(ion.mass + margin));
          for(int bin = from; bin < to; ++bin) {
            this.ionIndexByBin[bin] = -1;
          }
        }

        Traceback traceback;
        if ((traceback = this.findBestPath()) != null) {
          result.add(new Candidate2(traceback.residues), traceback.score);
        }
      }
      // The original mapping is restored, so later calls see the unmodified bins.
      this.ionIndexByBin = original;

      return result;
    }
  }

  private Traceback findBestPath() {
    double parentMass = this.ionSeries.spec.parentMass();
    int lastBin = this.toBin(parentMass);
    // best[b] holds the highest score of a path from the start to bin b. The first slack + 1 bins
    // start at 0 as allowed start positions, and all others start at negative infinity.
    int slack = this.toBin(this.lengthError);
    float[] best;
    Arrays.fill(best = new float[lastBin + 1], 0, slack + 1, 0.0F);
    Arrays.fill(best, slack + 1, best.length, Float.NEGATIVE_INFINITY);
    // Bins from cTermStart on are reachable only through a C-terminal residue; the earlier phases
    // stop below it.
    int cTermStart = this.toBin(parentMass - this.tolerance) - 1;
    float previous = Float.NEGATIVE_INFINITY;
    for(int i = 0; i < this.nTermBins.length; ++i) {
      int center = this.nTermBins[i];

      // Each N-terminal residue can open a path anywhere in the window from its bin minus slack to
      // its bin plus slack plus 1.
      for(int bin = center - slack; bin <= center + slack + 1; ++bin) {
        float binScore;
        if (bin < cTermStart && (binScore = this.scoreAt(bin)) > best[bin]) {
          best[bin] = binScore;
        }
      }
    }

    for(int bin = this.middleMin + this.nTermMin - slack; bin < cTermStart; ++bin) {
      float incoming = Float.NEGATIVE_INFINITY;

      for(int i = 0; i < this.middleBins.length; ++i) {
        int from;
        // Middle steps may not start inside the initial window of bins 0 to slack + 1.
        if ((from = bin - this.middleBins[i]) > slack + 1 && best[from] > incoming) {
          incoming = best[from];
        }
      }

      float candidate;
      // previous is the incoming score computed for the bin before, which equals a step from one
      // bin earlier. Each residue step may therefore overshoot its bin offset by one, and the
      // traceback's shifted option mirrors this.
      if ((candidate = (incoming >= previous ? incoming : previous) + this.scoreAt(bin)) > best[bin]) {
        best[bin] = candidate;
      }

      previous = incoming;
    }

    for(int bin = cTermStart; bin < best.length; ++bin) {
      float incoming = Float.NEGATIVE_INFINITY;

      for(int i = 0; i < this.cTermBins.length; ++i) {
        int from;
        if ((from = bin - this.cTermBins[i]) >= 0) {
          if (best[from] > incoming) {
            incoming = best[from];
          }
        } else if (from >= -slack && incoming < 0.0F) {
          incoming = 0.0F;
        }
      }

      if (incoming >= previous) {
        // Unlike the middle phase, this assigns the value outright instead of keeping a larger one
        // already in best.
        best[bin] = incoming + this.scoreAt(bin);
      } else {
        best[bin] = previous + this.scoreAt(bin);
      }

      previous = incoming;
    }

    double total;
    // A parent-mass bin left at negative infinity means no residue path reaches it, and search
    // then adds nothing for this run.
    if ((total = best[lastBin]) == Double.NEGATIVE_INFINITY) {
      return null;
    } else {
      Stack path = new Stack();
      AminoAcid residue = null;
      float bestScore = Float.NEGATIVE_INFINITY;
      int position = 0;
      float endScore = this.scoreAt(lastBin);

      // The final C-terminal residue is chosen by recomputing, for each candidate, the better of a
      // direct and a one-bin-shifted predecessor plus the end bin's score.
      for(int i = 0; i < this.cTermBins.length; ++i) {
        int from;
        if ((from = lastBin - this.cTermBins[i]) >= -slack) {
          float direct = (from >= 0 ? best[from] : 0.0F) + endScore;
          float shifted;
          if (from - 1 >= 0) {
            shifted = best[from - 1] + endScore;
          } else if (from - 1 >= -slack) {
            shifted = endScore;
          } else {
            shifted = Float.NEGATIVE_INFINITY;
          }

          float max;
          if ((max = Math.max(direct, shifted)) > bestScore) {
            bestScore = max;
            residue = this.rules.forSegment(SegmentType.pepCterm).getAt(i);

            if (direct > shifted) {
              position = from;
            } else if (shifted > direct) {
              position = from - 1;
            } else {
              // Ties are broken by the parity of a hash of the scores
              position = from - Math.abs(Double.hashCode(lastBin * direct * shifted * bestScore * endScore)) % 2;
            }
          }
        }
      }

      assert residue != null;

      path.push(residue);
      int next;

      // Walks back until the position falls into the start window. Each step chooses the middle or
      // N-terminal residue whose predecessor gives the highest score.
      for(int current = position; current > slack; current = next) {
        AminoAcid step = null;
        next = 0;
        float stepScore = Float.NEGATIVE_INFINITY;
        float binScore = this.scoreAt(current);

        for(int i = 0; i < this.middleBins.length; ++i) {
          int from;
          if ((from = current - this.middleBins[i]) >= this.nTermMin - slack) {
            float direct = (from >= 0 ? best[from] : 0.0F) + binScore;
            float shifted;
            if (from - 1 >= 0) {
              shifted = best[from - 1] + binScore;
            } else if (from - 1 >= -slack) {
              shifted = binScore;
            } else {
              shifted = Float.NEGATIVE_INFINITY;
            }

            float max;
            if ((max = Math.max(direct, shifted)) > stepScore) {
              stepScore = max;
              step = this.rules.forSegment(SegmentType.middle).getAt(i);

              if (direct > shifted) {
                next = from;
              } else if (shifted > direct) {
                next = from - 1;
              } else {
                next = from - Math.abs(Double.hashCode(current * direct * shifted * stepScore * binScore)) % 2;
              }
            }
          }
        }

        // N-terminal residues are tried only near the start, where their predecessor lies between
        // -slack and slack + 1.
        if (current <= this.nTermMax + slack + 1) {
          for(int i = 0; i < this.nTermBins.length; ++i) {
            int from;
            if ((from = current - this.nTermBins[i]) <= slack + 1 && from >= -slack) {
              float direct = (from >= 0 ? best[from] : 0.0F) + binScore;
              float shifted;
              if (from - 1 >= 0) {
                shifted = best[from - 1] + binScore;
              } else if (from - 1 >= -slack) {
                shifted = binScore;
              } else {
                shifted = Float.NEGATIVE_INFINITY;
              }

              float max;
              if ((max = Math.max(direct, shifted)) > stepScore) {
                stepScore = max;
                step = this.rules.forSegment(SegmentType.pepNterm).getAt(i);

                if (direct > shifted) {
                  next = from;
                } else if (shifted > direct) {
                  next = from - 1;
                } else {
                  next = from - Math.abs(Double.hashCode(current * direct * shifted * stepScore * binScore)) % 2;
                }
              }
            }
          }
        }

        assert step != null;

        path.push(step);
      }

      // Popping the stack yields the residues in order from the N-terminal end to the C-terminal
      // end.
      ArrayList residues = new ArrayList();

      while(!path.isEmpty()) {
        residues.add(path.pop());
      }

      return new Traceback(residues, total);
    }
  }
}
