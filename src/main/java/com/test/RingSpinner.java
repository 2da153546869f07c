package com.test;

/**
 * Spinning ring progress: the rotation count and the state of the arc being drawn.
 */
public class RingSpinner {
    public float rotation;
    public boolean restartPending;

    public static class RingState {
        private float startAngle;
        private float endAngle;
        private float originalStartAngle;
        private float originalEndAngle;
        private boolean running;

        /** Remembers the current arc as the one the next cycle starts from. */
        public void reset() {
            // Only the saved start and end change; the live angles and the running flag stay as
            // they are.
            originalStartAngle = startAngle;
            originalEndAngle = endAngle;
        }

        public void stop() {
            // Clears running only; the angles stay, so a reset afterwards keeps the arc where it
            // stopped.
            running = false;
        }

        public void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        public float getEndAngle() {
            return endAngle;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }
}
