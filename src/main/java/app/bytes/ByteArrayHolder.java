/*
 * Wraps a byte array, which must not be null, as a Glide Resource: get returns that same array,
 * getSize reports its length in bytes, and recycle does nothing.
 */
package app.bytes;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayHolder implements Resource {
    public final byte[] bytes;

    public ByteArrayHolder(final byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }

    @Override
    public Class getResourceClass() {
        return byte[].class;
    }
}
