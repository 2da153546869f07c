/*
 * Visitor with one callback each for a data packet, a marker type, a result and a short code.
 */
package com.test;

public interface PacketVisitor {

    void visitPacket(DataPacket packet);

    void visitMarker(MarkerType markerType);

    void visitResult(ResultInfo result);

    void visitCode(short code);
}
