package com.bralavo.appwallad.ui.view;

/**
 * control different item type
 *
 */
public interface ItemTypeResolver {

	/**
	 * get item type
	 * 
	 * @param position item position
	 * @return item type
	 */
	int resolveType(int position);
}
