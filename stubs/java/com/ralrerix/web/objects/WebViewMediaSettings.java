package com.ralrerix.web.objects;

/**
 * Stand-in for the Intelligence Server SDK's WebViewMediaSettings: the default view mode of a
 * document or dashboard, from the stand-in catalogue's mode column.
 */
public class WebViewMediaSettings {

	private final int iDefaultMode;

	WebViewMediaSettings(int iDefaultMode) {
		this.iDefaultMode = iDefaultMode;
	}

	public int getDefaultMode() {
		return iDefaultMode;
	}
}
