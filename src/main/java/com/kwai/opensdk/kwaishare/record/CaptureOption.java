/*
 * Mutable holder of recording settings: capture quality, audio sample rate, channel count,
 * bitrate, and switches for hardware encoding and H.264 high profile. Defaults are portrait-normal
 * quality and 44100 Hz mono audio at 64000 bps, with both switches off. Fields are
 * package-private, so classes in the record package can read them without the getters.
 */
package com.kwai.opensdk.kwaishare.record;

/**
 * 视频/音频采集的录制参数及一些开关选项
 */
public class CaptureOption {

    // recording quality
    CaptureQuality captureQuality = CaptureQuality.PORTRAIT_NORMAL;
    /**
     * 具体的audio的采集参数
     */
    // audio parameters
    int audioSampleRate = 44100;
    /**
     * One channel, so audio is mono unless changed.
     */
    int audioChannelNums = 1;
    /**
     * In bits per second, so 64000 is 64 kbps.
     */
    int audioBitrateBps = 64000;

    /**
     * video相关的开关选项
     */
    // if surpport hardware video encoder
    boolean supportHardEncode = false;

    // if apply h264 high profile
    boolean useHighProfile = false;

    /**
     * Keeps every field at its default.
     */
    public CaptureOption() {

    }

    /**
     * Leaves both video switches at their false defaults; the audio values are stored without
     * range checks.
     */
    public CaptureOption(CaptureQuality captureQuality, int audioSampleRate, int audioChannelNums, int audioBitrateBps) {
        this.captureQuality = captureQuality;
        this.audioSampleRate = audioSampleRate;
        this.audioChannelNums = audioChannelNums;
        this.audioBitrateBps = audioBitrateBps;
    }

    public int getAudioBitrateBps() {
        return audioBitrateBps;
    }

    public int getAudioChannelNums() {
        return audioChannelNums;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public CaptureQuality getCaptureQuality() {
        return captureQuality;
    }

    public boolean isSupportHardEncode() {
        return supportHardEncode;
    }

    public boolean isUseHighProfile() {
        return useHighProfile;
    }

    public void setAudioBitrateBps(int audioBitrateBps) {
        this.audioBitrateBps = audioBitrateBps;
    }

    public void setAudioChannelNums(int audioChannelNums) {
        this.audioChannelNums = audioChannelNums;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setCaptureQuality(CaptureQuality captureQuality) {
        this.captureQuality = captureQuality;
    }

    public void setSupportHardEncode(boolean supportHardEncode) {
        this.supportHardEncode = supportHardEncode;
    }

    public void setUseHighProfile(boolean useHighProfile) {
        this.useHighProfile = useHighProfile;
    }

}
