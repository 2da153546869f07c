package standin.speech;

import com.google.cloud.speech.v1.RecognitionConfig;
import com.google.cloud.speech.v1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1.StreamingRecognitionConfig;
import com.google.cloud.speech.v1.StreamingRecognitionResult;
import com.google.cloud.speech.v1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import standin.backend.BackendServer;

/**
 * Stands in for Google Cloud Speech v1 streaming recognition (google.cloud.speech.v1.Speech /
 * StreamingRecognize) on grpc's in-process server, named by the base URL (`tourism.baseUrl`):
 * a client reaches it through a channel to that name. The first request carries the streaming
 * config (LINEAR16 at 16 kHz), then audio. Interim results go out as the heard text grows (when
 * asked for); a final result when 300 ms of quiet follow speech, when no audio has come for a
 * second, or when the client half-closes. In single-utterance mode the first final result ends
 * the call.
 */
public final class CloudSpeechServer {
    static final MethodDescriptor<StreamingRecognizeRequest, StreamingRecognizeResponse> STREAMING_RECOGNIZE =
            MethodDescriptor.<StreamingRecognizeRequest, StreamingRecognizeResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName("google.cloud.speech.v1.Speech", "StreamingRecognize"))
                    .setRequestMarshaller(ProtoUtils.marshaller(StreamingRecognizeRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoUtils.marshaller(StreamingRecognizeResponse.getDefaultInstance()))
                    .build();
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "speech-endpointer");
        t.setDaemon(true);
        return t;
    });
    static Server server;

    private CloudSpeechServer() {
    }

    /** The in-process name clients connect to: the base URL. */
    public static String name() {
        return BackendServer.baseUrl();
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ServerServiceDefinition service = ServerServiceDefinition.builder("google.cloud.speech.v1.Speech")
                .addMethod(STREAMING_RECOGNIZE, ServerCalls.asyncBidiStreamingCall(Recognition::new))
                .build();
        server = InProcessServerBuilder.forName(name()).addService(service).build().start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.shutdownNow();
            server = null;
        }
    }

    /** One StreamingRecognize call. */
    static final class Recognition implements StreamObserver<StreamingRecognizeRequest> {
        final StreamObserver<StreamingRecognizeResponse> out;
        StreamingRecognitionConfig config;
        Utterance utterance = new Utterance();
        String lastInterim = "";
        boolean closed;
        ScheduledFuture<?> idle;

        Recognition(StreamObserver<StreamingRecognizeResponse> out) {
            this.out = out;
        }

        @Override
        public synchronized void onNext(StreamingRecognizeRequest request) {
            if (closed) {
                return;
            }
            if (config == null) {
                RecognitionConfig c = request.getStreamingConfig().getConfig();
                if (!request.hasStreamingConfig()) {
                    fail("the first request must hold streaming_config");
                } else if (c.getEncoding() != RecognitionConfig.AudioEncoding.LINEAR16 || c.getSampleRateHertz() != Utterance.RATE) {
                    fail("only LINEAR16 audio at 16000 Hz is recognized");
                } else {
                    config = request.getStreamingConfig();
                }
                return;
            }
            if (request.hasStreamingConfig()) {
                fail("streaming_config may only be sent first");
                return;
            }
            byte[] audio = request.getAudioContent().toByteArray();
            utterance.add(audio, 0, audio.length);
            if (utterance.heard() && utterance.quietMs() >= 300) {
                finish();
                return;
            }
            if (config.getInterimResults()) {
                String text = utterance.text();
                if (!text.isEmpty() && !text.equals(lastInterim)) {
                    lastInterim = text;
                    out.onNext(response(text, false));
                }
            }
            if (idle != null) {
                idle.cancel(false);
            }
            idle = TIMER.schedule(this::idle, 1, TimeUnit.SECONDS);
        }

        synchronized void idle() {
            if (!closed && utterance.heard()) {
                finish();
            }
        }

        /** Sends the final result of the utterance; single-utterance calls end with it. */
        private void finish() {
            String text = utterance.text();
            if (!text.isEmpty()) {
                out.onNext(response(text, true));
            }
            utterance = new Utterance();
            lastInterim = "";
            if (config.getSingleUtterance()) {
                out.onNext(StreamingRecognizeResponse.newBuilder()
                        .setSpeechEventType(StreamingRecognizeResponse.SpeechEventType.END_OF_SINGLE_UTTERANCE).build());
                close();
            }
        }

        private StreamingRecognizeResponse response(String text, boolean last) {
            return StreamingRecognizeResponse.newBuilder()
                    .addResults(StreamingRecognitionResult.newBuilder()
                            .setIsFinal(last)
                            .setStability(last ? 1f : 0.5f)
                            .setLanguageCode(config.getConfig().getLanguageCode())
                            .addAlternatives(SpeechRecognitionAlternative.newBuilder().setTranscript(text).setConfidence(last ? 0.9f : 0f)))
                    .build();
        }

        private void fail(String why) {
            closed = true;
            out.onError(Status.INVALID_ARGUMENT.withDescription(why).asRuntimeException());
        }

        private void close() {
            closed = true;
            if (idle != null) {
                idle.cancel(false);
            }
            out.onCompleted();
        }

        @Override
        public void onError(Throwable t) {
            synchronized (this) {
                closed = true;
                if (idle != null) {
                    idle.cancel(false);
                }
            }
        }

        @Override
        public synchronized void onCompleted() {
            if (closed) {
                return;
            }
            if (config != null && utterance.heard()) {
                String text = utterance.text();
                if (!text.isEmpty()) {
                    out.onNext(response(text, true));
                }
            }
            close();
        }
    }
}
