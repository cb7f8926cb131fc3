// Stand-in for the BralaVo ad SDK (com.bralavo.a.a): b_2 is a load error.
package com.bralavo.a.a;

public class b_2 {
	/** No ad for the request: its placement id is empty, missing or unusable. */
	public static final int NO_FILL = 1001;

	private final int code;
	private final String message;

	public b_2(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** a(): the error code. */
	public int a() {
		return code;
	}

	/** b(): the error message. */
	public String b() {
		return message;
	}
}
