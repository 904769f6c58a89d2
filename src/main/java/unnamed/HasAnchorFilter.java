/*
 * Matches a search state that has a base ion, which is the case where AnchorScorer uses its tree.
 */
package unnamed;

final class HasAnchorFilter extends Filter {
	HasAnchorFilter(String yes, String no) {
		super(yes, no);
	}

	@Override
	public final boolean matches(Object thing) {
		if (((SearchState) thing).baseIon != null)
			return true;

		return false;
	}
}
