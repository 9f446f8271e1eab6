// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer: instead of vertices it takes a line saying what
// model was drawn, for the host to print.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {

    void model(String description);
}
