/*
 * Byte sequence over the inherited backing array zza, whose length is held in zzc. zza(int) is the
 * bounds-checked reader and zzb(int) reads the array directly.
 */
package com.google.android.gms.internal.auth;

import android.support.v4.media.a_2;

import androidx.compose.animation.b_2;

final class zzdz extends zzec {
    private final int zzc;
    
    public zzdz(byte[] bytes, int offset, int length) {
        super(bytes);
        zzef.zzi(0, length, bytes.length);
        this.zzc = length;
    }
    
    @Override
    public final byte zza(int index) {
        int length = this.zzc;
        // OR-ing the two values gives a negative result if either is negative, so this passes only
        // for 0 <= index < length. For example, length 4 and index 4 gives -1 and falls through to
        // the exceptions.
        if (((length - (index + 1)) | index) >= 0) {
            return this.zza[index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(a_2.h(index, "Index < 0: "));
        }
        throw new ArrayIndexOutOfBoundsException(b_2.i(index, length, "Index > length: ", ", "));
    }
    
    @Override
    public final byte zzb(int index) {
        return this.zza[index];
    }
    
    @Override
    public final int zzc() {
        return 0;
    }
    
    @Override
    public final int zzd() {
        return this.zzc;
    }
}
