/*
 * Lets the resume or pause of an AgentMarkerView coroutine be posted as a Runnable and run later.
 */
package com.drasaren.tomodoko.ui.marker;

// Runnable for AgentMarkerView; the variant selects the action.
public final class AgentMarkerRunnable implements Runnable {
    public final int variant;
    public final AgentMarkerView marker;

    public AgentMarkerRunnable(int variant, AgentMarkerView marker) {
        this.variant = variant;
        this.marker = marker;
    }

    @Override
    public final void run() {
        // 0 resumes; every other value pauses.
        switch (variant) {
            case 0:
                AgentMarkerView.runResumeCoroutine(marker);
                return;
            default:
                AgentMarkerView.runPauseCoroutine(marker);
                return;
        }
    }
}
