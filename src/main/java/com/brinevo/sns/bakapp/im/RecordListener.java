/*
 * Callbacks for a finished recording, which receives its file, or for a failed one.
 */
package com.brinevo.sns.bakapp.im;

import java.io.File;

public interface RecordListener {
    
    void onComplete(File recordFile);
    
    void onError();
}
