/*
 * Reads a file as raw bytes and little-endian 4-byte ints through a read-only RandomAccessFile
 * opened in the constructor. seeInt lets a caller peek at the next int: the value is cached in
 * fIntValue and fIntValueRead turns false. The next readInt hands back that cached value, and both
 * pointer getters subtract 4 so they report where the peeked int begins. While a peek is pending,
 * both readBytes overloads refuse to read and return false, so callers must consume the peek with
 * readInt first. setFileCurrentReadPointer and close drop any pending peek.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.VpdConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VpdFileReader {

    public VpdFileReader (String fileName) {
        this.fFileName = fileName;
        // If the file does not exist or cannot be opened, fInputStream stays null; length and the
        // pointer getters then report -1, and the two-argument readBytes returns false.
        this.initialInputStream(fileName);
    }

    public long length() {
        try {
            return this.fInputStream.length();
        } catch (IOException e) {
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public long getFileCurrentReadPointer() {
        try {
            long pointer = this.fInputStream.getFilePointer();
            if (!this.fIntValueRead) {
                pointer -= 4;
            }

            return pointer;
        }  catch (IOException e) {
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public synchronized boolean setFileCurrentReadPointer(long readPointer) {
        boolean result = true;
        try {
            // Seeking drops any peeked int, since that value was read at the old position.
            this.fIntValue = -1;
            this.fIntValueRead = true;
            this.fInputStream.seek(readPointer);
        } catch (IOException e) {
            result = false;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public int readInt() throws IOException {
        if (!this.fIntValueRead) {
            this.fIntValueRead = true;
            return this.fIntValue;
        }

        byte[] buffer = new byte[Integer.SIZE / 8];
        boolean result = this.readBytes(Integer.SIZE / 8, buffer);
        if (result) {
            return this.getIntValue(buffer);
        }

        // When fewer than 4 bytes remain, for example at end of file, the caller gets VPG_END
        // instead of an exception.
        return VpdConstants.VPG_END;
    }

    public int seeInt() throws IOException {
        if (!this.fIntValueRead) {
            return this.fIntValue;
        }

        // readInt runs while fIntValueRead is still true, so it reads fresh bytes from the file
        // instead of returning the old cached value.
        this.fIntValue = this.readInt();
        this.fIntValueRead = false;
        return this.fIntValue;
    }

    public synchronized boolean readBytes(int length, byte[] buffer) throws IOException {
        boolean result = true;
        if (this.fInputStream == null) {
            return false;
        }

        // A buffer shorter than length also returns false without reading anything.
        if (!this.fIntValueRead || buffer.length < length) {
            return false;
        }

        int returnLength = -1;
        int totalLength = 0;
        // RandomAccessFile.read may return fewer bytes than asked for, so the loop keeps reading
        // until length bytes have arrived or read returns -1 at end of file. For example, asking
        // for 8 bytes with 5 left fills 5, then -1 ends the loop and false is returned with the
        // partial bytes left in buffer.
        do {
            try {
                returnLength = this.fInputStream.read(buffer, totalLength, length - totalLength);
            } catch  (IOException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (returnLength > 0) {
                totalLength += returnLength;
            }
        } while (returnLength > 0 && totalLength < length);

        if (totalLength < length) {
            result = false;
        }

        return result;

    }

    /**
     * Gives the same value as getFileCurrentReadPointer, including the 4-byte step back for a
     * pending peek.
     */
    public long getCurrentPointer() {
        long currentPointer = 0;

        try {
            currentPointer = this.fInputStream.getFilePointer();

            if (!this.fIntValueRead) {
                currentPointer -= 4;
            }
        } catch (Exception e) {
            return -1;
        }

        return currentPointer;
    }

    public synchronized boolean readBytes(int length, byte[] buffer, long position) throws IOException {
        boolean result = true;
        if (!this.fIntValueRead || buffer.length < length) {
            return false;
        }

        int returnLength = -1;
        int totalLength = 0;

        try {
            // The seek is not undone, so later sequential reads continue right after the bytes
            // read here.
            this.fInputStream.seek(position);
            do {
                returnLength = this.fInputStream.read(buffer, totalLength, length - totalLength);

                if (returnLength > 0) {
                    totalLength += returnLength;
                }
            } while (returnLength > 0 && totalLength < length);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {

        }

        if (totalLength < length) {
            result = false;
        }

        return result;
    }

    public void close() {
        // close may be called more than once, because the stream is nulled after closing; later
        // readBytes calls then return false and readInt returns VPG_END.
        this.fIntValue = -1;
        this.fIntValueRead = true;
        try {
            if (fInputStream != null) {
                this.fInputStream.close();
                this.fInputStream = null;
            }
        } catch (IOException e) {

        }
    }

    /*
     ******************************** private functions ****************************************************************
     */
    // little-endian 4-byte int
    private int getIntValue(byte[] intBytes) {
        int value = 0;
        if (intBytes.length < Integer.SIZE / 8) {
            return -1;
        }

        for (int i = 0; i < Integer.SIZE / 8; i++) {
            // Byte i is shifted left by 8*i, so bytes 01 02 00 00 give 0x0201 = 513. Masking with
            // 0xFF stops a negative byte from sign-extending over the higher bits.
            value |= (intBytes[i] & 0xFF) << (8 * i);
        }

        return value;
    }

    private void initialInputStream(String fileName) {
        File file= new File(fileName);
        if (!file.exists()) {
            return;
        }

        try {
            this.fInputStream = new RandomAccessFile(fileName, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    private RandomAccessFile fInputStream;
    private String fFileName;
    /**
     * fIntValue holds the peeked int, and fIntValueRead is true exactly when no peek is pending.
     */
    private int fIntValue = -1;
    private boolean fIntValueRead = true;
}
