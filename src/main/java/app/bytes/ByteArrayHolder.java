package app.bytes;

import app.common.Preconditions;

import app.resource.Payload;

public class ByteArrayHolder implements Payload {
    public final byte[] bytes;

    public ByteArrayHolder(final byte[] bytes) {
        this.bytes = (byte[])Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        // Returns the held array itself, not a copy, so writes by callers change this holder.
        return this.bytes;
    }

    @Override
    public void release() {
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public Class getType() {
        return byte[].class;
    }
}
