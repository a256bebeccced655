/*
 * Advances CoinView to its next frame, wrapping to 0 after the last, redraws it and reposts itself
 * every 200 ms.
 */
package com.syvavex.base.game;

final class CoinAnimator implements Runnable {
        
        final CoinView view;
        
        CoinAnimator(CoinView view) {
            this.view = view;
        }
        
        public final void run() {
            view.frameIndex++;
            if (view.frameIndex == view.frames.size()) {
                view.frameIndex = 0;
            }
            view.invalidate();
            view.handler.postDelayed(view.frameTicker, 200);
        }
    }
