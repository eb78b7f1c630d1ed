/*
 * Reads AC-3, E-AC-3 and TrueHD header bits to derive stream parameters without decoding any
 * audio. The Annex F methods read a few bytes from a ParsableByteArray into a Format.
 * parseAc3SyncframeInfo walks a ParsableBitArray header field by field into a SyncFrameInfo. The
 * byte[] and ByteBuffer helpers take frame sizes, sample counts and sync offsets from fixed byte
 * positions. The tables a to f hold block counts, sample rates, channel counts, bitrates and 44.1
 * kHz frame sizes, and getAc3SyncframeSize combines them for AC-3 frames.
 */
package com.google.android.exoplayer2.audio;

import java.nio.ByteBuffer;

/**
 * Has no instance state; calls share nothing but the read-only tables.
 */
public final class Ac3Parser {

    /**
     * A syncframe's MIME type, channel count, sample rate, frame size in bytes and samples per
     * frame. streamType is not stored.
     */
    public static final class SyncFrameInfo {
        public final String mimeType;
        public final int channelCount;
        public final int sampleRate;
        public final int frameSize;
        public final int sampleCount;

        private SyncFrameInfo(String mimeType, int streamType, int channelCount, int sampleRate,
                int frameSize, int sampleCount) {
            this.mimeType = mimeType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    // Audio blocks per syncframe.
    private static final int[] a = {1, 2, 3, 6};

    // Sample rates in Hz.
    private static final int[] b = {48000, 44100, 32000};

    // Sample rates in Hz used when the sample rate code is 3.
    private static final int[] c = {24000, 22050, 16000};

    // Channel counts by channel mode.
    private static final int[] d = {2, 1, 2, 3, 3, 4, 4, 5};

    // Bitrates by frame size code, used at 32000 and 48000 Hz.
    private static final int[] e = {
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
    };

    // Frame sizes by frame size code at 44100 Hz.
    private static final int[] f =
            {
                    69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
            };

    /**
     * Reads exactly two bytes from the chunk's current position and advances past them. The Format
     * carries id, MIME type, channel count, sample rate, DRM data and language, but no frame size
     * or bitrate.
     */
    public static com.google.android.exoplayer2.Format parseAc3AnnexFFormat(
            com.google.android.exoplayer2.util.ParsableByteArray dataChunk,
            String id,
            String language,
            com.google.android.exoplayer2.drm.DrmInitData drmInitData) {

        // fscod is the top two bits. Only 0 to 2 index b; a value of 3 throws
        // ArrayIndexOutOfBoundsException.
        int fscod = (dataChunk.readUnsignedByte() & 0xC0) >> 6;
        int sampleRate = b[fscod];
        int nextByte = dataChunk.readUnsignedByte();
        // Bits 5..3 give 0 to 7, always within d. Bit 2 adds one channel: mode 7 with bit 2 set
        // gives 5 + 1 = 6.
        int channelCount = d[(nextByte & 0x38) >> 3];
        if ((nextByte & 0x04) != 0) {
            channelCount++;
        }
        return new com.google.android.exoplayer2.Format.Builder().setId(id).setSampleMimeType("audio/ac3")
                .setChannelCount(channelCount).setSampleRate(sampleRate).setDrmInitData(drmInitData).setLanguage(language).build();
    }

    /**
     * Advances the chunk by five to seven bytes. Two are skipped and three are always read. One
     * more is read when the masked 4-bit value is nonzero, and a last one only if bytes remain.
     */
    public static com.google.android.exoplayer2.Format parseEAc3AnnexFFormat(
            com.google.android.exoplayer2.util.ParsableByteArray dataChunk,
            String id,
            String language,
            com.google.android.exoplayer2.drm.DrmInitData drmInitData) {
        dataChunk.skipBytes(2);

        int fscod = (dataChunk.readUnsignedByte() & 0xC0) >> 6;
        int sampleRate = b[fscod];
        int nextByte = dataChunk.readUnsignedByte();
        // Bits 3..1 pick the channel mode, and bit 0 adds one channel.
        int channelCount = d[(nextByte & 0x0E) >> 1];
        if ((nextByte & 0x01) != 0) {
            channelCount++;
        }
        // Masks bits 4..1 of this byte into a value from 0 to 15. Below, only whether it is zero
        // or nonzero matters.
        int lfeon = ((dataChunk.readUnsignedByte() & 0x1E) >> 1);
        // Because of &&, the next readUnsignedByte() runs only when the value is nonzero. A set bit 1 adds two
        // channels: mode 7 with both extras gives 5 + 1 + 2 = 8.
        if (lfeon > 0 && ((dataChunk.readUnsignedByte() & 0x02) != 0)) {
            channelCount += 2;
        }
        // The last byte is tested only when bytesLeft() is positive. Otherwise the type is plain E-AC-3.
        String mimeType = dataChunk.bytesLeft() > 0 && (dataChunk.readUnsignedByte() & 0x01) != 0 ? "audio/eac3-joc" :
                "audio/eac3";
        return new com.google.android.exoplayer2.Format.Builder().setId(id).setSampleMimeType(mimeType)
                .setChannelCount(channelCount).setSampleRate(sampleRate).setDrmInitData(drmInitData).setLanguage(language).build();
    }

    /**
     * On return the position sits after the last field read, which depends on the flags. So
     * frameSize, not the position, tells where the next frame begins.
     */
    public static SyncFrameInfo parseAc3SyncframeInfo(com.google.android.exoplayer2.util.ParsableBitArray data) {
        // Peeks at the 5 bits after the first 40, the same test as frame[5] >> 3 == 16 in
        // parseAc3SyncframeSize(byte[]). It then returns to the saved start, so the header is read
        // from the beginning.
        int initialPosition = data.getPosition();

        data.skipBits(40);
        // Bits 40 to 44 are the top five bits of byte 5.
        boolean isEac3 = data.readBits(5) == 16;

        data.setPosition(initialPosition);
        String mimeType;
        // Stays -1 for plain AC-3 and for an E-AC-3 type code of 3.
        int streamType = -1;
        int channelCount;
        int sampleRate;
        int frameSize;
        int sampleCount;
        if (isEac3) {
            // Every optional field below must be passed over in exact order. Each presence flag is
            // read where the previous field ends, so one wrong width shifts all later fields, up
            // to the JOC test.
            data.skipBits(16);

            // A value of 3 matches no case and leaves streamType at -1, so none of the type checks
            // below apply.
            switch (data.readBits(2)) {
                case 0:
                    streamType = 0;
                    break;
                case 1:
                    streamType = 1;
                    break;
                case 2:
                    streamType = 2;
                    break;
            }

            // These 3 bits lie between the stream type and the frame size field, and no result
            // depends on them.
            data.skipBits(3);
            // An 11-bit count of 16-bit words minus one: 767 gives (767 + 1) * 2 = 1536 bytes.
            frameSize = (data.readBits(11) + 1) * 2;

            int fscod = data.readBits(2);
            int numBlocks;
            // With fscod 3 the rate comes from table c and the block count is fixed at 6. The next
            // 2 bits must be 0 to 2.
            if (fscod == 3) {
                numBlocks = 6;
                sampleRate = c[data.readBits(2)];
            } else {
                // The 2-bit code maps through a to 1, 2, 3 or 6 blocks. Code 2 gives 3 blocks, so
                // sampleCount is 768.
                int numblkscod = data.readBits(2);
                numBlocks = a[numblkscod];
                sampleRate = b[fscod];
            }

            // Each block holds 256 samples: 6 blocks give 1536, 1 block gives 256.
            sampleCount = 256 * numBlocks;
            int acmod = data.readBits(3);
            boolean lfeon = data.readBit();
            // For example, acmod 2 with lfeon gives 2 + 1 = 3 channels.
            channelCount = d[acmod] + (lfeon ? 1 : 0);
            // These 10 bits have no presence flag. The first optional flag comes right after them.
            data.skipBits(10);

            // Skip the optional header fields.
            if (data.readBit()) {
                data.skipBits(8);
            }
            // Mode 0 alone has 5 more bits and another flagged 8-bit field.
            if (acmod == 0) {
                data.skipBits(5);
                if (data.readBit()) {
                    data.skipBits(8);
                }
            }
            // The && order means the flag bit is consumed only for stream type 1. Other types read
            // nothing here.
            if (streamType == 1 && data.readBit()) {
                data.skipBits(16);
            }

            // One flag guards this whole block. When it is clear, none of the nested fields are
            // read, and the next bit read is the flag after the block.
            if (data.readBit()) {
                if (acmod > 2) {
                    data.skipBits(2);
                }
                // Odd modes above 2 (3, 5 and 7) carry these 6 bits. Modes 4 to 7 carry the 6 bits
                // below.
                if ((acmod & 0x01) != 0 && acmod > 2) {
                    data.skipBits(6);
                }
                if ((acmod & 0x04) != 0) {
                    data.skipBits(6);
                }
                // lfeon comes first in the && test, so without it no flag bit is read here.
                if (lfeon && data.readBit()) {
                    data.skipBits(5);
                }
                // The rest of this block exists only for stream type 0.
                if (streamType == 0) {
                    if (data.readBit()) {
                        data.skipBits(6);
                    }
                    if (acmod == 0 && data.readBit()) {
                        data.skipBits(6);
                    }
                    if (data.readBit()) {
                        data.skipBits(6);
                    }
                    // mixdef 0 adds nothing, 1 and 2 are fixed widths of 5 and 12 bits, and 3
                    // starts a variable-length section.
                    int mixdef = data.readBits(2);
                    if (mixdef == 1) {
                        data.skipBits(5);
                    } else if (mixdef == 2) {
                        data.skipBits(12);
                    } else if (mixdef == 3) {
                        // This 5-bit length sets the final skip size, which is applied only after
                        // all the flagged fields below are passed.
                        int mixdeflen = data.readBits(5);
                        // Each flag in this group guards its own 4-bit field. The last pair sits
                        // behind one more flag, so it is read only when that flag is set.
                        if (data.readBit()) {
                            data.skipBits(5);
                            if (data.readBit()) {
                                data.skipBits(4);
                            }
                            if (data.readBit()) {
                                data.skipBits(4);
                            }
                            if (data.readBit()) {
                                data.skipBits(4);
                            }
                            if (data.readBit()) {
                                data.skipBits(4);
                            }
                            if (data.readBit()) {
                                data.skipBits(4);
                            }
                            if (data.readBit()) {
                                data.skipBits(4);
                            }
                            if (data.readBit()) {
                                data.skipBits(4);
                            }
                            if (data.readBit()) {
                                if (data.readBit()) {
                                    data.skipBits(4);
                                }
                                if (data.readBit()) {
                                    data.skipBits(4);
                                }
                            }
                        }
                        // The nesting matters: the 7-bit field is read only when the outer flag is
                        // set, and the 8-bit field only when both outer flags are set.
                        if (data.readBit()) {
                            data.skipBits(5);
                            if (data.readBit()) {
                                data.skipBits(7);
                                if (data.readBit()) {
                                    data.skipBits(8);
                                }
                            }
                        }
                        // For example, mixdeflen 3 passes over 8 * 5 = 40 bits.
                        data.skipBits(8 * (mixdeflen + 2));
                        // Moves to the next byte boundary, or stays put if already aligned, so the
                        // fields after this section start on a whole byte.
                        data.byteAlign();
                    }

                    // Modes 0 and 1 have a flagged 14-bit field, and mode 0 has a second one.
                    if (acmod < 2) {
                        if (data.readBit()) {
                            data.skipBits(14);
                        }
                        if (acmod == 0 && data.readBit()) {
                            data.skipBits(14);
                        }
                    }
                    if (data.readBit()) {
                        // A single block has its 5 bits with no flag. Otherwise each block has its
                        // own flag, so 6 blocks read 6 flags.
                        if (numBlocks == 1) {
                            data.skipBits(5);
                        } else {
                            for (int i = 0; i < numBlocks; i++) {
                                if (data.readBit()) {
                                    data.skipBits(5);
                                }
                            }
                        }
                    }
                }
            }
            // A second flagged block. Inside it, the 2-bit field exists for modes 6 and 7, and the
            // single bit only when fscod is below 3.
            if (data.readBit()) {
                data.skipBits(5);

                if (acmod == 2) {
                    data.skipBits(4);
                }
                if (acmod >= 6) {
                    data.skipBits(2);
                }
                if (data.readBit()) {
                    data.skipBits(8);
                }
                if (acmod == 0 && data.readBit()) {
                    data.skipBits(8);
                }
                if (fscod < 3) {
                    data.skipBit();
                }
            }
            // One extra bit follows for stream type 0 with fewer than 6 blocks.
            if (streamType == 0 && numBlocks != 6) {
                data.skipBit();
            }

            // With 6 blocks the 6 bits are always present and no flag is read.
            if (streamType == 2
                    && (numBlocks == 6 || data.readBit())) {
                data.skipBits(6);
            }

            // This flag is always read, so the JOC test starts at whatever bit the optional fields
            // above left.
            boolean addbsie = data.readBit();
            // The 8-bit value is read only when the 6-bit value is 1. Both must be 1 for the JOC
            // type.
            if (addbsie && data.readBits(6) == 0x01 && data.readBits(8) == 0x01) {
                mimeType = "audio/eac3-joc";
            } else {
                mimeType = "audio/eac3";
            }
        } else /* not E-AC-3 */ {
            // For AC-3, 32 bits come before fscod and frmsizecod. streamType stays -1, and every
            // frame has 6 blocks of 256 samples.
            data.skipBits(32);
            int fscod = data.readBits(2);
            int frmsizecod = data.readBits(6);
            // An out-of-range code makes getAc3SyncframeSize return -1, and that -1 is stored as
            // frameSize unchanged.
            frameSize = getAc3SyncframeSize(fscod, frmsizecod);
            // The 8 bits between frmsizecod and acmod are passed over.
            data.skipBits(8);
            int acmod = data.readBits(3);
            // Each 2-bit field exists only for the tested modes: odd modes other than 1, modes
            // with bit 2 set, and mode 2.
            if ((acmod & 0x01) != 0 && acmod != 1) {
                data.skipBits(2);
            }
            if ((acmod & 0x04) != 0) {
                data.skipBits(2);
            }
            if (acmod == 2) {
                data.skipBits(2);
            }
            mimeType = "audio/ac3";
            sampleRate = b[fscod];
            // lfeon comes after the mode-dependent 2-bit fields, so its bit position differs with
            // acmod. Mode 2, for example, puts it 2 bits later than mode 0 does.
            boolean lfeon = data.readBit();
            // acmod 7 gives 5 channels, and lfeon raises that to 6.
            channelCount = d[acmod] + (lfeon ? 1 : 0);
            sampleCount = 1536;
        }

        return new SyncFrameInfo(mimeType, streamType, channelCount, sampleRate, frameSize, sampleCount);
    }

    /**
     * Returns the audio sample count of an E-AC-3 syncframe. The {@code data} must hold at least
     * the first 5 bytes of an E-AC-3 syncframe.
     *
     * @param data The syncframe data. The data must hold at least the first 5 bytes of an E-AC-3
     *     syncframe. Its position is not modified.
     * @return The number of audio samples represented by the syncframe.
     */
    public static int parseAc3SyncframeAudioSampleCount(ByteBuffer data) {
        // An absolute get leaves the position unchanged. For example, byte 4 = 0x30 gives fscod 0,
        // numblkscod 3, 6 blocks and 1536 samples.
        int fscod = (data.get(data.position() + 4) & 0xC0) >> 6;
        int numBlocks;
        if (fscod == 0x03) {
            numBlocks = 6;
        } else {
            // Read only when fscod is not 3. Bits 5..4 give numblkscod: byte 0x10 gives code 1, 2
            // blocks and 512 samples.
            int numblkscod = (data.get(data.position() + 4) & 0x30) >> 4;
            numBlocks = a[numblkscod];
        }
        return numBlocks * 256;
    }

    /**
     * Returns the number of audio samples represented by a TrueHD syncframe.
     *
     * @param syncframe The bytes in the syncframe.
     * @return The sample count. Return 0 if the syncframe header is invalid.
     */
    public static int parseTrueHdSyncframeAudioSampleCount(byte[] syncframe) {
        // Byte 7 is masked with 0xFE, so 0xBA and 0xBB both pass, and a failed check returns 0.
        // The array needs index 8, or index 9 when byte 7 is 0xBB.
        boolean isTrueHd = (syncframe[4] == (byte) 0xF8
                && syncframe[5] == (byte) 0x72
                && syncframe[6] == (byte) 0x6F
                && (syncframe[7] & 0xFE) == 0xBA);
        int sampleCount = 0;

        if (isTrueHd) {
            // & 0x7 drops the sign extension of >> on a negative byte. Index 3 gives 40 * 8 = 320,
            // and index 7 gives 5120.
            int sampleCountIndex =
                    ((syncframe[((syncframe[7] & 0xFF) == 0xBB ? 9 : 8)] >> 4) & 0x7);
            sampleCount = 40 * (1 << sampleCountIndex);
        }
        return sampleCount;
    }

    /**
     * Returns the frame size in bytes of an AC-3 syncframe. The input buffer should be the whole frame.
     * @param frame The frame to get the frame size from. It must be at least 6 bytes.
     * @return The frame size or -1 if the frame is invalid.
     */
    public static int parseAc3SyncframeSize(byte[] frame) {
        // Anything shorter than 6 bytes cannot hold byte 5, which is read below.
        if (frame.length < 6) {
            return -1;
        }
        // Byte 5's top five bits equal to 16 mark E-AC-3, the same test parseAc3SyncframeInfo
        // uses. Any other value is handled as AC-3.
        boolean isEac3 = (((frame[5] & 0xFF) >> 3) == 16);
        if (isEac3) {
            // The 11 bits span the low 3 bits of byte 2 and all of byte 3: 0x02 and 0xFF give 767,
            // so 1536 bytes.
            int frmsiz = ((frame[2] & 0x07) << 8);
            frmsiz |= (frame[3] & 0xFF);
            return (frmsiz + 1) * 2;
        } else {
            // Byte 4 holds fscod in its top two bits and frmsizcod in its low six. Byte 0x12 gives
            // fscod 0 and code 18, so bitrate index 9, 160 kbit/s at 48 kHz and 640 bytes.
            int fscod = (frame[4] & 0xC0) >> 6;
            int frmsizcod = (frame[4] & 0x3F);
            return getAc3SyncframeSize(fscod, frmsizcod);
        }
    }

    /**
     * Returns the offset from the buffer's position to the first syncframe, or -1 when no syncframe
     * is found.
     *
     * @param buffer The {@link ByteBuffer} to search in.
     * @return The position offset to the next syncframe, or -1 when the syncframe is not found.
     */
    public static int findTrueHdSyncframeOffset(ByteBuffer buffer) {
        // getInt(index) is absolute, so the buffer's position never moves and the result is
        // measured from it.
        int startIndex = buffer.position();
        // Stops 10 bytes before the limit, so bytes up to i + 9 stay inside. With fewer than 10
        // bytes the loop never runs and -1 is returned. The mask drops one bit, so two int values
        // match.
        int endIndex = buffer.limit() - 10;
        for (int i = startIndex; i <= endIndex; i++) {
            // getInt reads in the buffer's current byte order, so the pattern matches only under
            // that order.
            if ((buffer.getInt(i + 4) & 0xFEFF_FFFF) == -1167101192) {
                // A match right at the position gives 0.
                return i - startIndex;
            }
        }
        return -1;
    }

    /**
     * Each index is position plus syncFrameOffset plus a fixed byte offset, so the offset counts
     * from the position, as findTrueHdSyncframeOffset returns it. Bytes up to offset 9 must lie
     * within the limit, or the absolute get throws.
     */
    public static int parseTrueHdSyncframeAudioSampleCount(ByteBuffer data, int syncFrameOffset) {
        // The sample count byte is 9 when byte 7 is 0xBB, else 8. This uses the same 40 << index as
        // the byte[] form but without the pattern check, and the position is not moved.
        boolean isMlp = (data.get(data.position() + syncFrameOffset + 7) & 0xFF) == 0xBB;
        int sampleCountIndex =
                ((data.get(data.position() + syncFrameOffset + (isMlp ? 9 : 8)) >> 4) & 0x7);
        return 40 * (1 << sampleCountIndex);
    }

    /**
     * Checks both codes before any table read, so bad codes give -1 rather than an exception.
     */
    private static int getAc3SyncframeSize(int fscod, int frmsizcod) {
        int sampleRateIndex = fscod;
        // Codes come in pairs per bitrate, so 8 and 9 both map to index 4. Only codes 0 to 37 and
        // fscod 0 to 2 are valid; anything else gives -1.
        int bitrateIndex = frmsizcod / 2;
        // The test against f's length also covers e, since both tables have 19 entries.
        if (sampleRateIndex < 0
                || sampleRateIndex >= b.length
                || frmsizcod < 0
                || bitrateIndex >= f.length) {
            return -1;
        }
        int sampleRate = b[sampleRateIndex];
        // At 44100 Hz, 1536 samples do not last whole milliseconds, so the table is used and odd
        // codes add one word. Code 9 gives (139 + 1) * 2 = 280 bytes.
        if (sampleRate == 44100) {
            return (f[bitrateIndex] + (frmsizcod % 2)) * 2;
        } else {
            // 1536 samples last 32 ms at 48 kHz and 48 ms at 32 kHz, so each kbit/s is 4 or 6
            // bytes. 64 kbit/s gives 256 or 384 bytes.
            int bitrate = e[bitrateIndex];
            if (sampleRate == 32000) {
                // For 32kHz, frame size is always 6 * bitrate
                return bitrate * 6;
            } else {
                // For 48 kHz, frame size is always 4 * bitrate
                return bitrate * 4;
            }
        }
    }

    /** Returns the number of audio samples in an AC-3 syncframe. */
    public static int getAc3SyncframeAudioSampleCount() {
        // This is 6 blocks of 256, as in the AC-3 branch of the syncframe parser.
        return 1536;
    }
}
