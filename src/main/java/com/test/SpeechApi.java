package com.test;

import com.google.cloud.speech.v1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

/**
 * Google Cloud Speech v1 client over gRPC: the bidirectional streamingRecognize call of the
 * google.cloud.speech.v1.Speech service on the given channel.
 */
public class SpeechApi {
    /**
     * The full method name must match the server's service and method exactly. BIDI_STREAMING lets
     * requests and responses flow independently over one call.
     */
    public static final MethodDescriptor<StreamingRecognizeRequest, StreamingRecognizeResponse> STREAMING_RECOGNIZE =
            MethodDescriptor.<StreamingRecognizeRequest, StreamingRecognizeResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName("google.cloud.speech.v1.Speech", "StreamingRecognize"))
                    .setRequestMarshaller(ProtoUtils.marshaller(StreamingRecognizeRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoUtils.marshaller(StreamingRecognizeResponse.getDefaultInstance()))
                    .build();

    /**
     * Shared by every call. This class never shuts it down, so its owner must.
     */
    public final Channel channel;

    public SpeechApi(Channel channel) {
        this.channel = channel;
    }

    /**
     * Opens a recognition stream: requests go to the returned observer (the streaming config
     * first, then audio), results come back to responseObserver.
     */
    public StreamObserver<StreamingRecognizeRequest> streamingRecognize(StreamObserver<StreamingRecognizeResponse> responseObserver) {
        // Each call opens a new stream with default options, so no per-call deadline is set.
        // Closing the returned observer ends the request side.
        return ClientCalls.asyncBidiStreamingCall(channel.newCall(STREAMING_RECOGNIZE, CallOptions.DEFAULT), responseObserver);
    }
}
