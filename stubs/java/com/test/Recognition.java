/*
 * Stand-in for the Nuance SpeechKit 2 recognition side (options and listener of a recognition),
 * which no registry serves.
 */
package com.test;

import org.json.JSONObject;

import java.util.List;

public interface Recognition extends RecognitionApi {

    class Options {
        private RecognitionType recognitionType;
        private ListenLength detectionType;
        private Language language;
        private ProgressType progressType;
        private PcmResourceReader beginSound;
        private PcmResourceReader endSound;
        private PcmResourceReader errorSound;
        private PcmResourceReader successSound;
        private String subscriberId;
        private List<Grammar> grammars;

        public void setRecognitionType(RecognitionType recognitionType) {
            this.recognitionType = recognitionType;
        }

        public void setDetectionType(ListenLength detectionType) {
            this.detectionType = detectionType;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }

        public void setProgressType(ProgressType progressType) {
            this.progressType = progressType;
        }

        /** Sounds played at the start and the end of recording, on an error and on success. */
        public void setEarcons(PcmResourceReader begin, PcmResourceReader end, PcmResourceReader error,
                               PcmResourceReader success) {
            this.beginSound = begin;
            this.endSound = end;
            this.errorSound = error;
            this.successSound = success;
        }

        public RecognitionType getRecognitionType() {
            return recognitionType;
        }

        public ListenLength getDetectionType() {
            return detectionType;
        }

        public Language getLanguage() {
            return language;
        }

        public RecognitionType recognitionType() {
            return recognitionType;
        }

        public ListenLength listenLength() {
            return detectionType;
        }

        public Language language() {
            return language;
        }

        public ProgressType progressType() {
            return progressType;
        }

        public String subscriberId() {
            return subscriberId;
        }

        public List<Grammar> grammars() {
            return grammars;
        }

        public PcmResourceReader beginSound() {
            return beginSound;
        }

        public PcmResourceReader endSound() {
            return endSound;
        }

        public PcmResourceReader errorSound() {
            return errorSound;
        }

        public PcmResourceReader successSound() {
            return successSound;
        }

        /** Fills each value that {@code target} leaves unset with this one's. */
        public void merge(Options target) {
            if (target.recognitionType == null) target.recognitionType = recognitionType;
            if (target.detectionType == null) target.detectionType = detectionType;
            if (target.language == null) target.language = language;
            if (target.progressType == null) target.progressType = progressType;
            if (target.beginSound == null) target.beginSound = beginSound;
            if (target.endSound == null) target.endSound = endSound;
            if (target.errorSound == null) target.errorSound = errorSound;
            if (target.successSound == null) target.successSound = successSound;
            if (target.subscriberId == null) target.subscriberId = subscriberId;
            if (target.grammars == null) target.grammars = grammars;
        }
    }

    /** Hears how a recognition goes; each callback that a listener doesn't override is ignored. */
    abstract class Listener {
        public void onStartedRecording(RecognitionApi recognition) {
        }

        public void onFinishedRecording(RecognitionApi recognition) {
        }

        public void onRecognition(RecognitionApi recognition, RecognitionResult result) {
        }

        public void onInterpretation(RecognitionApi recognition, Interpretation interpretation) {
        }

        public void onServiceResponse(RecognitionApi recognition, JSONObject response) {
        }

        public void onSuccess(RecognitionApi recognition, String suggestion) {
        }

        public void onError(RecognitionApi recognition, String suggestion, RecognitionError error) {
        }
    }
}
