// Stand-in for the Arya engine's GL texture frame (native GL code, not available here): a texture
// id with its size, time and transform.
package com.kwai.video.arya.GL;

public class TextureBuffer {
    public static final int TYPE_OES = 0;
    public static final int TYPE_RGB = 1;

    private final int type;
    private final int textureId;
    private final int width;
    private final int height;
    private final long timestamp;
    private final float[] transformMatrix;
    private volatile boolean released;

    public TextureBuffer(int type, int textureId, int width, int height, long timestamp, float[] transformMatrix) {
        this.type = type;
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.transformMatrix = transformMatrix;
    }

    public int getType() {
        return type;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
