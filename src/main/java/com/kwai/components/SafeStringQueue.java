/*
 * A thread-safe queue of strings that also keeps a running character total. `addToBuffer` appends
 * a string and returns the new total. `writeAndFlush` copies every queued string through a
 * caller-supplied `char` array, writing to the `Writer` each time the array fills, then flushes.
 * Writing does not remove entries or reset the total; only `clear` does that.
 */
package com.kwai.components;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装一个安全的(支持异步多线程增加和删除)的String队列
 * 可以实时获取队列的内存大小 {@link #getBufferSize()}
 * 并且提供了一种将队列中内容写到Writer中的方式
 * {@link #writeAndFlush(java.io.Writer, char[])} char[]需要提前分配内存（需要循环copy）
 *
 */
class SafeStringQueue implements Iterable<String> {
  private ConcurrentLinkedQueue<String> mBufferQueue = null;
  /**
   * Counts characters (`String.length`), not encoded bytes.
   */
  private AtomicInteger mBufferSize = null;

  public SafeStringQueue() {
    this.mBufferQueue = new ConcurrentLinkedQueue<String>();
    this.mBufferSize = new AtomicInteger(0);
  }

  public int addToBuffer(String buffer) {
    // The length is read before queueing, so a null string throws before anything is added.
    int length = buffer.length();
    this.mBufferQueue.add(buffer);
    return this.mBufferSize.addAndGet(length);
  }

  public void clear() {
    mBufferQueue.clear();
    mBufferSize.set(0);
  }

  public int getBufferSize() {
    return mBufferSize.get();
  }

  @Override
  public Iterator<String> iterator() {
    return mBufferQueue.iterator();
  }

  /**
   * 将消息中的内容按照不同的长度复制到args中，然后刷新到output中
   *
   * @param output
   * @param args
   * @throws IOException
   */
  public void writeAndFlush(Writer output, char[] args) throws IOException {

    // A missing writer or an empty array makes the call a no-op.
    if (output == null || args == null || (args.length == 0)) {
      return;
    }
    int LEN = args.length;

    try {

      int srcLen = 0;
      int argIndex = 0;
      int remainingLen = LEN; // 计算args的剩余空间
      int startIndex = 0;
      for (String buffer : this) {
        srcLen = buffer.length();
        startIndex = 0;

        while (srcLen > 0) {
          // Example with a 4-char array and the strings "abc" and "defgh": "abc" fills 3 slots,
          // "d" fills the last one and "abcd" is written, then "efgh" fills it again and is
          // written, leaving `argIndex` at 0.
          int writeLen = (remainingLen > srcLen) ? srcLen : remainingLen;
          int netLength = startIndex + writeLen;
          buffer.getChars(startIndex, netLength, args, argIndex);
          remainingLen -= writeLen;
          argIndex += writeLen;
          startIndex = netLength;
          srcLen -= writeLen;

          if (remainingLen == 0) {
            // 满了 刷新到文件中
            output.write(args, 0, LEN);
            // 重新分配空间
            argIndex = 0;
            remainingLen = LEN;
          }
        }
      }

      // Writes whatever partial chunk is left after the last full array.
      if (argIndex > 0) {
        // 刷新未满的缓存
        output.write(args, 0, argIndex);
      }
      output.flush();
    } catch (IllegalStateException e) {
      // Only `IllegalStateException` is caught here; an `IOException` from the writer propagates
      // to the caller.
      e.printStackTrace();
    }

  }
}
