package com.solbelor.gamebox;

import android.os.Handler;

/**
 * Hands out the handler that receives a submission's result: 999 with the rank, or 998.
 */
public interface ScoreHandlerProvider
{
    /**
     * Called on the submitter's worker thread once per submission. Messages are handled on the
     * handler's own looper.
     */
    Handler getScoreHandler();
}
