/*
 * Estimates the average round-trip time of the last five sent packets. addSent records a sequence
 * number and send time in a five-slot ring, and computeRTT measures the elapsed time when the
 * reply for that sequence arrives. Samples that count are summed under a lock and averaged, and
 * getAverageRTT reads the last computed average without locking. Both public methods swallow any
 * Throwable.
 */
package com.kwai.chat.kwailink.debug;

import android.os.SystemClock;

public class PacketRTT {
    private static final int DEFAULT_ARRAY_SIZE = 5;
    private static final int VALID_RTT_MAX = 20000;
    private static volatile PacketRTT sInstance;
    /**
     * Sized 5, the same as DEFAULT_ARRAY_SIZE, so the average covers at most the five most recent
     * packets.
     */
    private final PacketRTT.RTTData[] mDataAry = new PacketRTT.RTTData[5];
    private int mValidPacketSize = 0;
    private int mTotalRtt = 0;
    private volatile int mIndex = 0;
    private int mAverageRTT = 0;

    private PacketRTT() {

    }

    /**
     * Removes an evicted slot's sample from the count and total, using the same range test as
     * increaseRTT so only samples that were added are taken away. A slot never answered has rtt 0
     * and is skipped.
     */
    private synchronized void decreaseRTT(int rtt) {
        if(rtt > 0 && rtt <= VALID_RTT_MAX) {
            if(this.mValidPacketSize > 0) {
                --this.mValidPacketSize;
            }

            if(this.mTotalRtt >= rtt) {
                this.mTotalRtt -= rtt;
            }

        }
    }


    public static final PacketRTT getInstance() {
        if (sInstance == null) {
            synchronized (PacketRTT.class) {
                if (sInstance == null) {
                    sInstance = new PacketRTT();
                }
            }
        }
        return sInstance;
    }

    private synchronized void increaseRTT(int rtt) {
        // Samples above VALID_RTT_MAX (20000 ms) or of zero and below are left out of the average.
        if(rtt > 0 && rtt <= VALID_RTT_MAX) {
            ++this.mValidPacketSize;
            this.mTotalRtt += rtt;
            this.updateAverageRTT();
        }

    }

    private void updateAverageRTT() {
        if(this.mTotalRtt > 0 && this.mValidPacketSize > 0) {
            // For example, a total of 250 over 3 packets gives 83.33, which rounds to 83.
            this.mAverageRTT = Math.round((float)this.mTotalRtt * 1.0F / (float)this.mValidPacketSize);
        } else {
            this.mAverageRTT = 0;
        }

    }



    public void addSent(long seq) {
        try {
            // ring buffer: the oldest slot is reused and its rtt removed from the total
            int index =this.mIndex++ % this.mDataAry.length;
            if (mDataAry[index] == null) {
                this.mDataAry[index] = new RTTData();
            } else {
                decreaseRTT(mDataAry[index].rtt);
            }

            this.mDataAry[index].seq = seq;
            this.mDataAry[index].sentTime = SystemClock.elapsedRealtime();
            // Resetting rtt to 0 marks the slot as waiting, so computeRTT will measure it once.
            this.mDataAry[index].rtt = 0;
        } catch (Throwable e) {
        }
    }

    /**
     * Scans the slots for the first one holding seq. Only a slot whose rtt is still 0 or below is
     * measured, so a repeated reply does not add a second sample. If seq has already been evicted
     * by five newer sends, nothing happens.
     */
    public void computeRTT(long seq) {
        try {
            for (int index = 0; index < mDataAry.length; ++index) {
                if (mDataAry[index] != null && mDataAry[index].seq == seq) {
                    if(this.mDataAry[index].rtt <= 0) {
                        // elapsedRealtime is monotonic, so the difference is not affected by
                        // changes to the wall clock. A reply in the same millisecond gives 0,
                        // which is not counted and leaves the slot open to measure again.
                        this.mDataAry[index].rtt = (int)(SystemClock.elapsedRealtime() - this.mDataAry[index].sentTime);
                        this.increaseRTT(this.mDataAry[index].rtt);
                    }

                    return;
                }
            }

        } catch (Throwable e) {
        }


    }



    public int getAverageRTT() {
        return this.mAverageRTT;
    }

    static class RTTData {

        long seq;
        long sentTime;
        int rtt;

    }


}
