package com.bralavo.appwallad.api;

/**
 * Look of the app wall set by the host app.
 */
public class AppwallConfig {

	/** Colour resource id of the call-to-action buttons; 0 keeps the layout's own. */
	private int buttonColor;

	public int getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(int buttonColor) {
		this.buttonColor = buttonColor;
	}
}
