// Stand-in for the BralaVo ad SDK (com.bralavo.a.a): c_2 is the listener of a native ad load.
package com.bralavo.a.a;

import java.util.List;

public interface c_2 {
	/** onAdfilled(): the server filled the request; onAdLoaded follows with the ads. */
	void onAdfilled();

	void onAdLoaded(List<a_2> ads);

	void onLoadError(b_2 error);

	void onAdClicked(a_2 ad);

	void onAdClickStart(a_2 ad);

	void onAdClickEnd(a_2 ad);
}
