/*
 * Callbacks for one ad's lifecycle, each given that AdResponse except adDel, which takes none.
 */
package com.mb.jiaoguo.interfaces;

import com.mb.jiaoguo.networds.responses.AdResponse;

public interface AdClickLinstener {
    void adSkip(AdResponse item);
    void adSuccess(AdResponse item);
    void adFail(AdResponse item);
    void adShow(AdResponse item);
    void adClick(AdResponse item);
    void adDel();
}
