// Stand-in for the BralaVo ad SDK (com.bralavo.a.a): a_2 is one loaded native ad.
package com.bralavo.a.a;

public class a_2 {
	private final String id;

	public a_2(String id) {
		this.id = id;
	}

	/** c(): the ad's id. */
	public String c() {
		return id;
	}
}
