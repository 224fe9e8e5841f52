/*
 * Reads TGA images into SWT ImageData and writes SWT ImageData back out as TGA. Loading parses the
 * 18-byte header and skips the ID field. It turns any color map into ColorMapEntry objects, then
 * decodes raw or run-length-encoded pixels into an RGB or RGBA byte buffer in top-down row order.
 * That buffer is mapped through a palette from loadPalette into the image. Saving goes the other
 * way: it picks 3 or 4 bytes per pixel and a color-mapped or true-color type, writes the header
 * and any palette, then fills a byte buffer from the image. It emits the buffer raw or as RLE
 * packets grouped by getCompressColorMap, with CompressColor carrying each pixel and its right
 * neighbour. Multi-byte header and index fields are little-endian, so every 16-bit value passes
 * through flipEndian around the big-endian DataInput and DataOutput streams.
 */
package com.zalrato.vdt.graphics.ui.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Loads and saves TGA images (uncompressed and RLE, true color and color
 * mapped) as SWT image data.
 */
public final class TgaLoader {

    /**
     * Image type codes as stored in the third header byte; loadImage accepts only the color-mapped
     * and true-color codes, raw or RLE, and rejects the rest with an IOException.
     */
    public static final int TYPE_NO_IMAGE = 0;

    public static final int TYPE_COLORMAPPED = 1;

    public static final int TYPE_TRUECOLOR = 2;

    public static final int TYPE_BLACKANDWHITE = 3;

    public static final int TYPE_COLORMAPPED_RLE = 9;

    public static final int TYPE_TRUECOLOR_RLE = 10;

    public static final int TYPE_BLACKANDWHITE_RLE = 11;

    /** Color Map entry. */
    public static class ColorMapEntry {

        public byte red;

        public byte green;

        public byte blue;

        /**
         * Holds 0xFF (stored as -1) when the color map entries carry no alpha bits, so such
         * entries read as fully opaque.
         */
        byte alpha;

        @Override
        public String toString() {
            return "entry: " + red + "," + green + "," + blue + "," + alpha;
        }
    }

    /**
     * The class exposes only static members, so the constructor does no work.
     */
    TgaLoader() {

    }

    /**
     * Load a image from the specified stream.
     * 
     * @param stream The stream to load a image from.
     * 
     * @return A image in the specified stream.
     * @throws java.io.IOException
     */
    public static ImageData loadImage(InputStream stream) throws IOException {
        // Uses fillBackground=false and keeps the alpha values, so only 32-bit images get a
        // 4-byte-per-pixel buffer.
        return loadImage(stream, true);
    }

    /**
     * Load a image from the specified stream.
     * 
     * @param stream The stream to load a image from.
     * @param useAlpha Set the alpha values on the returned image.
     * 
     * @return A image in the specified stream.
     * @throws java.io.IOException
     */
    public static ImageData loadImage(InputStream stream, boolean useAlpha) throws IOException {
        // Always loads without forcing four bytes per pixel; only the alpha flag is passed
        // through.
        return loadImage(stream, false, useAlpha);
    }

    /**
     * Load a image from the specified stream.
     * 
     * @param inputStream The stream to load a image from.
     * @param fillBackground Set the bytes_per_pixel as 4.
     * @param useAlpha Set the alpha values on the returned image.
     * 
     * @return A image in the specified stream.
     * @throws java.io.IOException
     */
    public static ImageData loadImage(InputStream inputStream, boolean fillBackground,
            boolean useAlpha) throws IOException {

        // DataInputStream reads big-endian, while TGA stores multi-byte fields little-endian, so
        // each short read below is byte-swapped with flipEndian before use.
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);

        // Header bytes are consumed strictly in file order: ID length, color map type, image type,
        // then the color map and image specifications; skipping or reordering a read shifts every
        // later field.
        int idLength = dataInputStream.readUnsignedByte();
        int colorMapType = dataInputStream.readUnsignedByte();
        int imageType = dataInputStream.readUnsignedByte();
        // Black-and-white and "no image" types are refused here, so the code below handles only
        // codes 1, 2, 9 and 10.
        if (imageType != TYPE_COLORMAPPED && imageType != TYPE_COLORMAPPED_RLE
            && imageType != TYPE_TRUECOLOR && imageType != TYPE_TRUECOLOR_RLE)
            throw new IOException("Unsupported TGA type: " + imageType);

        // get color map attributes
        dataInputStream.readShort();
        // The preceding short is the first color map index and is discarded. Masking with 0xFFFF
        // makes the swapped length unsigned, e.g. bytes FF 00 give 255, and bytes 00 80 give 32768
        // rather than a negative number.
        int colorMapLen = flipEndian(dataInputStream.readShort()) & 0xFFFF;
        int colorMapSize = dataInputStream.readUnsignedByte();

        // get image attributes
        dataInputStream.readShort(); // xOrigin
        dataInputStream.readShort(); // yOrigin
        // Width and height are unsigned 16-bit values, so each lies in 0..65535.
        int width = flipEndian(dataInputStream.readShort()) & 0xFFFF;
        int height = flipEndian(dataInputStream.readShort()) & 0xFFFF;
        // The largest buffer built later is width*height*4 bytes; computing in long rejects sizes
        // whose int product would overflow, e.g. 40000x20000 needs 3.2e9 bytes and fails here.
        if ((long) width * height * 4 > Integer.MAX_VALUE)
            throw new IOException("TGA: image too large: " + width + "x" + height);
        // Bits per pixel for true-color images, or bits per color map index for color-mapped ones.
        int depth = dataInputStream.readUnsignedByte();
        int bpr = 0;

        // Bit 5 of the descriptor marks a top-left origin; when it is set, bpr=1 and rows are
        // copied in file order instead of being flipped.
        int imageDescriptor = dataInputStream.readUnsignedByte();

        if ((imageDescriptor & 0x20) != 0)
            bpr = 1;

        // skip image identification
        if (idLength > 0)
            dataInputStream.skipBytes(idLength);

        // read the palette
        ColorMapEntry[] colorMap = null;
        // Color map data is read even for true-color images so the stream moves past it; it is
        // converted into entries only for color-mapped types.
        if (colorMapType != 0) {
            // Total map size in bytes, e.g. 256 entries of 24 bits give (24*256)>>3 = 768.
            int bytesInMap = (colorMapSize * colorMapLen) >> 3;
            // Splits each entry into three equal color fields of at most 8 bits, with any
            // remaining bits taken as alpha: 24 gives 8/0, 32 gives 8/8, 16 gives 5/1, 15 gives
            // 5/0.
            int colorBitSize = Math.min((colorMapSize / 3), 8);

            int alphaBitSize = colorMapSize - (colorBitSize * 3);

            byte[] colorMapData = new byte[bytesInMap];
            dataInputStream.readFully(colorMapData);

            if (imageType == TYPE_COLORMAPPED || imageType == TYPE_COLORMAPPED_RLE) {
                // convert colorMap to java format
                colorMap = new ColorMapEntry[colorMapLen];
                // Scales an n-bit component to 0..255: 8 bits give factor 1.0, 5 bits give 255/31,
                // so 31 maps to 255 and 16 to 131.
                float constantFactor = (float) 255
                        / (((float) Math.pow(2, colorBitSize)) - 1.0f);
                float constantFactor_alpha = (float) 255
                        / (((float) Math.pow(2, alphaBitSize)) - 1.0f);

                // Each entry starts colorMapSize bits after the previous one, read
                // most-significant-bit first, with blue at the lowest address, then green, red and
                // optional alpha.
                for (int i = 0, bitPos = 0; i < colorMapLen; i++) {
                    ColorMapEntry thisEntry = new ColorMapEntry();
                    bitPos = i * colorMapSize;

                    thisEntry.blue = (byte) (getBitsAsByte(colorMapData, bitPos, colorBitSize) * constantFactor);
                    thisEntry.green = (byte) (getBitsAsByte(colorMapData, bitPos + colorBitSize, colorBitSize) * constantFactor);
                    thisEntry.red = (byte) (getBitsAsByte(colorMapData, bitPos + (colorBitSize * 2), colorBitSize) * constantFactor);

                    // With zero alpha bits the alpha factor would divide by zero, so alpha is set
                    // to opaque (0xFF) without using it.
                    if (alphaBitSize <= 0) {
                        thisEntry.alpha = -1;
                    } else {
                        thisEntry.alpha = (byte) (getBitsAsByte(colorMapData, bitPos
                                + (colorBitSize * 3), alphaBitSize) * constantFactor_alpha);
                    }

                    colorMap[i] = thisEntry;
                }
            }
        }

        // Guards the color-mapped decoders below, which index colorMap directly.
        if ((imageType == TYPE_COLORMAPPED || imageType == TYPE_COLORMAPPED_RLE) && colorMap == null)
            throw new IOException("TGA: color mapped image without color map");

        // read image data
        byte[] data = null;
        int bytes_per_pixel;
        int row;
        int offset;

        // Four bytes per pixel are used when the source is 32-bit or when the caller forces an
        // alpha channel. Every other case stores packed RGB triples.
        if ((depth != 32) && (!fillBackground)) {
            data = new byte[width * height * 3];
            bytes_per_pixel = 3;
        } else {
            data = new byte[width * height * 4];
            bytes_per_pixel = 4;
        }

        // Stays 0 for top-left images, so offset simply keeps running across rows; bottom-up
        // images reset it at each row.
        offset = 0;

        if (imageType == TYPE_TRUECOLOR) {

            // Each 16-bit pixel is stored little-endian; swapping the two bytes into tempBytes
            // gives a big-endian word. getBitsAsByte then reads its bits from the top: bit 0 is
            // the attribute bit, followed by three 5-bit fields.
            if (depth == 16) {

                // 16 bpp
                float constantFactor = 255.0f / 31.0f;

                // bit order is little endian, so flip
                byte[] tempBytes = new byte[2];

                // TGA's default origin is bottom-left, so file row r is written to buffer row
                // height-1-r, which makes the buffer top-down.
                for (row = 0; row < height; ++row) {

                    // Example with height 4, width 10, 3 bytes per pixel: file row 0 starts at
                    // offset 3*10*3 = 90, the last buffer row.
                    if (bpr == 0)
                        offset = ((height - 1 - row) * width) * bytes_per_pixel;

                    for (int x = 0; x < width; ++x) {

                        // Reversed byte order: the second file byte becomes the low byte of the
                        // word.
                        tempBytes[1] = dataInputStream.readByte();
                        tempBytes[0] = dataInputStream.readByte();

                        // red (bits 1-5)
                        data[offset++] = (byte) (getBitsAsByte(tempBytes, 1, 5) * constantFactor);
                        // green
                        data[offset++] = (byte) (getBitsAsByte(tempBytes, 6, 5) * constantFactor);
                        // blue
                        data[offset++] = (byte) (getBitsAsByte(tempBytes, 11, 5) * constantFactor);

                        if (bytes_per_pixel == 4) {
                            // The attribute bit becomes a full alpha byte: 1 turns into -1 (0xFF,
                            // opaque) and 0 stays 0.
                            byte alphaBit = getBitsAsByte(tempBytes, 0, 1);

                            if (alphaBit == 1)
                                alphaBit = -1;

                            // alpha
                            data[offset++] = alphaBit;
                        }
                    }
                }

            } else if ((depth == 24) || (depth == 32)) {
                // 24 bpp
                for (row = 0; row < height; ++row) {

                    if (bpr == 0)
                        offset = ((height - 1 - row) * width) * bytes_per_pixel;

                    for (int x = 0; x < width; ++x) {

                        // True-color pixels are stored blue, green, red (then alpha), and the
                        // buffer holds them as red, green, blue, alpha.
                        byte blue = dataInputStream.readByte();
                        byte green = dataInputStream.readByte();
                        byte red = dataInputStream.readByte();

                        data[offset++] = red;
                        data[offset++] = green;
                        data[offset++] = blue;

                        // A 32-bit source always has bytes_per_pixel 4; a 24-bit source with
                        // fillBackground gets a constant opaque alpha.
                        if (depth == 32) {
                            data[offset++] = dataInputStream.readByte(); // Alpha
                        } else if (bytes_per_pixel == 4) {
                            data[offset++] = -1;
                        }

                    }
                }
            } else {
                throw new IOException("Unsupported TGA true color depth: " + depth);
            }
        } else if (imageType == TYPE_TRUECOLOR_RLE) {
            // RLE data is first expanded into one byte array per pixel, in file order, and then
            // copied with the same row flipping as the raw decoder.
            byte[][] pixels = null;
            int pixelCount = width * height;
            int runLength;
            int rleBit;
            int pixelStart = 0;
            // Bytes per stored pixel; depths 16, 24 and 32 give 2, 3 and 4, and anything else is
            // rejected.
            int bytesPerIndex = depth / 8;

            if (bytesPerIndex < 2 || bytesPerIndex > 4)
                throw new IOException("TGA: unknown colormap indexing size used: " + bytesPerIndex);

            // Run packets below store the same array object in every slot of the run, which works
            // because this buffer is only read afterwards.
            pixels = new byte[pixelCount][bytesPerIndex];

            while (pixelStart != pixels.length) {
                // Packet header: the top bit selects a run (one value repeated) or a raw packet
                // (literal values), and the low 7 bits hold the count minus one. readByte
                // sign-extends, but masking with 128 and 127 still recovers both parts, e.g. 0x85
                // gives a run of 6.
                runLength = dataInputStream.readByte();
                rleBit = runLength & 128;
                runLength &= 127;
                // The packet covers runLength+1 pixels, so it must fit in what is left, e.g. with
                // 10 pixels remaining a count field of 9 is accepted and 10 is rejected.
                if (runLength >= pixels.length - pixelStart)
                    throw new IOException("TGA: run length exceeds image size: " + (runLength + 1));
                if (rleBit != 0) {
                    byte[] pixel = new byte[bytesPerIndex];
                    for (int j = 0; j < bytesPerIndex; ++j)
                        pixel[j] = dataInputStream.readByte();
                    // Post-decrement plus >= 0 executes the body runLength+1 times.
                    while (runLength-- >= 0)
                        pixels[pixelStart++] = pixel;
                } else {
                    while (runLength-- >= 0) {
                        for (int j = 0; j < bytesPerIndex; ++j)
                            pixels[pixelStart][j] = dataInputStream.readByte();
                        ++pixelStart;
                    }
                }
            }

            // Stored pixel bytes are blue, green, red, alpha, hence indexes 2, 1, 0 and 3 below.
            if (depth == 32 || depth == 24) {
                for (row = 0; row < height; ++row) {

                    if (bpr == 0)
                        offset = ((height - 1 - row) * width) * bytes_per_pixel;

                    for (int x = 0; x < width; ++x) {
                        data[offset++] = pixels[(row * width) + x][2]; // red
                        data[offset++] = pixels[(row * width) + x][1]; // green
                        data[offset++] = pixels[(row * width) + x][0]; // blue
                        if (depth == 32)
                            data[offset++] = pixels[(row * width) + x][3]; // alpha
                        else if (bytes_per_pixel == 4)
                            data[offset++] = -1; // alpha
                    }
                }
            } else if (depth == 16) {
                // Same 5-bit unpacking as the raw 16-bit case. In this path the attribute bit is
                // not used, and the alpha channel is always written opaque.
                float constantFactor = 255.0f / 31.0f;
                // bit order is little endian, so flip
                byte[] tempBytes = new byte[2];

                for (row = 0; row < height; ++row) {

                    if (bpr == 0)
                        offset = ((height - 1 - row) * width) * bytes_per_pixel;

                    for (int x = 0; x < width; ++x) {
                        // The stored pixel is little-endian, so byte 0 becomes the low byte of the
                        // big-endian word in tempBytes.
                        tempBytes[1] = pixels[(row * width) + x][0];
                        tempBytes[0] = pixels[(row * width) + x][1];
                        // red (bits 1-5)
                        data[offset++] = (byte) (getBitsAsByte(tempBytes, 1, 5) * constantFactor);
                        // green
                        data[offset++] = (byte) (getBitsAsByte(tempBytes, 6, 5) * constantFactor);
                        // blue
                        data[offset++] = (byte) (getBitsAsByte(tempBytes, 11, 5) * constantFactor);

                        if (bytes_per_pixel == 4) {
                            // alpha
                            data[offset++] = -1;
                        }
                    }
                }
            } else {
                throw new IOException("Unsupported TGA true color depth: " + depth);
            }
        } else if (imageType == TYPE_COLORMAPPED) {
            // One index byte for 8-bit depth and two for 16-bit; other depths fail on the first
            // pixel.
            int bytesPerIndex = depth / 8;

            for (row = 0; row < height; ++row) {

                if (bpr == 0)
                    offset = ((height - 1 - row) * width) * bytes_per_pixel;

                for (int x = 0; x < width; ++x) {
                    // get the index into the color map
                    int index = 0;
                    // flipEndian returns a signed short, so a 16-bit index of 32768 or more
                    // arrives negative and is rejected by the index range check.
                    if (bytesPerIndex == 1) {
                        // if using byte index
                        index = dataInputStream.readUnsignedByte();
                    } else if (bytesPerIndex == 2) {
                        // if using short index
                        index = flipEndian(dataInputStream.readShort());
                    } else {
                        throw new IOException("TGA: unknown colormap indexing size used: "
                            + bytesPerIndex);
                    }

                    // get color from color map
                    if (index >= colorMap.length || index < 0)
                        throw new IOException("TGA: Invalid color map entry referenced: " + index);

                    // decode the color value
                    ColorMapEntry cme = colorMap[index];

                    // write color
                    data[offset++] = cme.red;
                    data[offset++] = cme.green;
                    data[offset++] = cme.blue;

                    // write alpha
                    if (bytes_per_pixel == 4)
                        data[offset++] = cme.alpha;
                }
            }
        } else if (imageType == TYPE_COLORMAPPED_RLE) {
            // Run-length packets are expanded into color map indices first, each one range-checked
            // as it is read, so the copy loop further down can index colorMap without checks.
            int pixelCount = width * height;
            int bytesPerIndex = depth / 8;
            int runLength;
            int rleBit;
            int pixelStart = 0;
            int pixels[] = new int[pixelCount];

            while (pixelStart != pixels.length) {
                // Same packet header layout as the true-color RLE decoder: top bit selects run or
                // raw, low 7 bits are count minus one.
                runLength = dataInputStream.readByte();
                rleBit = runLength & 128;
                runLength &= 127;
                if (runLength >= pixels.length - pixelStart)
                    throw new IOException("TGA: run length exceeds image size: " + (runLength + 1));
                if (rleBit != 0) {
                    int index = 0;
                    if (bytesPerIndex == 1) {
                        // if using byte index
                        index = dataInputStream.readUnsignedByte();
                    } else if (bytesPerIndex == 2) {
                        // if using short index
                        index = flipEndian(dataInputStream.readShort());
                    } else {
                        throw new IOException("TGA: unknown colormap indexing size used: "
                            + bytesPerIndex);
                    }
                    // check index is within colorMap range
                    if (index >= colorMap.length || index < 0)
                        throw new IOException("TGA: Invalid color map entry referenced: "
                            + index);

                    // Executes runLength+1 times, filling the run with one index.
                    while (runLength-- >= 0) {
                        pixels[pixelStart++] = index;
                    }
                } else {
                    while (runLength-- >= 0) {
                        // get the index into the color map
                        if (bytesPerIndex == 1) {
                            // if using byte index
                            pixels[pixelStart] = dataInputStream.readUnsignedByte();
                        } else if (bytesPerIndex == 2) {
                            // if using short index
                            pixels[pixelStart] = flipEndian(dataInputStream.readShort());
                        } else {
                            throw new IOException("TGA: unknown colormap indexing size used: "
                                + bytesPerIndex);
                        }
                        // check index is within colorMap range
                        if (pixels[pixelStart] >= colorMap.length || pixels[pixelStart] < 0)
                            throw new IOException("TGA: Invalid color map entry referenced: "
                                + pixels[pixelStart]);
                        // Advanced only after the index is validated, so a failing entry leaves
                        // pixelStart at the offending pixel.
                        ++pixelStart;
                    }
                }
            }

            // load the pixels from the colormap
            for (row = 0; row < height; ++row) {

                // Flips bottom-up rows just like the raw decoders; indices are taken in file order
                // and written to buffer row height-1-row.
                if (bpr == 0)
                    offset = ((height - 1 - row) * width) * bytes_per_pixel;

                for (int x = 0; x < width; ++x) {

                    // decode the color value
                    ColorMapEntry cme = colorMap[pixels[(row * width) + x]];

                    // write color
                    data[offset++] = cme.red;
                    data[offset++] = cme.green;
                    data[offset++] = cme.blue;

                    // write alpha
                    if (bytes_per_pixel == 4)
                        data[offset++] = cme.alpha;
                }
            }
        }

        // Closes the caller's stream, not just the wrappers, once all pixel data has been read.
        inputStream.close();

        // load the palette
        PaletteData paletteData = null;
        // The header depth chooses the palette layout: an indexed palette from the color map when
        // there is one, otherwise a direct palette.
        paletteData = loadPalette(colorMap, depth);
        ImageData image = null;

        // Each RGB triple is converted to a pixel value through the palette, and the fourth byte
        // is kept separately as alpha.
        if (bytes_per_pixel == 4) {
            int[] intData = new int[width * height];
            int[] maskData = new int[width * height];
            int index = 0;
            // Despite the width and height loop bounds, k + i*height runs 0, 1, 2, … in step with
            // index, so intData and maskData come out in buffer order, one entry per pixel.
            for (int i = 0; i != width; i++) {
                for (int k = 0; k != height; k++) {
                    // For example, with height 3, i=1 and k=2 read pixel 5 at bytes 20..23.
                    byte byteR = data[((k + (i * height))) * 4];
                    byte byteG = data[((k + (i * height))) * 4 + 1];
                    byte byteB = data[((k + (i * height))) * 4 + 2];
                    // getPixel turns the RGB into the palette's pixel value: a packed value for
                    // direct palettes, or the matching entry's index for indexed ones.
                    intData[index] = paletteData.getPixel(new RGB(byteR & 0xFF, byteG & 0xFF, byteB
                        & 0xFF));
                    maskData[index] = data[((k + (i * height))) * 4 + 3] & 0xFF;
                    index++;
                }
            }
            // The ImageData keeps the file's bit depth, so a 16-bit file produces a 16-bit image
            // with the 5-5-5 palette.
            image = new ImageData(width, height, depth, paletteData);

            int pixel = 0;
            // Pixel values are laid out row by row, top-down, matching the buffer order produced
            // by the decoders.
            for (int y = 0; y < image.height; y++) {
                for (int x = 0; x < image.width; x++) {
                    image.setPixel(x, y, intData[pixel]);
                    // When useAlpha is false the alpha bytes are decoded but never attached.
                    if (useAlpha) {
                        image.setAlpha(x, y, maskData[pixel]);
                    }
                    pixel++;
                }
            }
        } else {
            // Same conversion as the 4-byte branch, without an alpha channel.
            int[] intData = new int[width * height];
            int index = 0;
            for (int i = 0; i != width; i++) {
                for (int k = 0; k != height; k++) {
                    byte byteR = data[((k + (i * height))) * 3];
                    byte byteG = data[((k + (i * height))) * 3 + 1];
                    byte byteB = data[((k + (i * height))) * 3 + 2];
                    RGB rgb = new RGB(byteR & 0xFF, byteG & 0xFF, byteB & 0xFF);
                    intData[index++] = paletteData.getPixel(rgb);
                }
            }
            image = new ImageData(width, height, depth, paletteData);
            int pixel = 0;
            for (int y = 0; y < image.height; y++) {
                for (int x = 0; x < image.width; x++) {
                    image.setPixel(x, y, intData[pixel]);
                    pixel++;
                }
            }
        }
        return image;
    }

    /**
     * Save a image to the specified stream.
     * 
     * @param outputStream The stream to save to.
     * @param image The image that was loaded.
     * @param compress Save the image as RLE format.
     * @throws java.io.IOException
     */
    public static void saveImage(OutputStream outputStream, ImageData image, boolean compress)
            throws IOException {
        // Writes bottom-up rows and picks 3 or 4 bytes per pixel from the image itself.
        saveImage(outputStream, image, false, false, compress);
    }

    /**
     * Save a image to the specified stream.
     * 
     * @param outputStream The stream to save to.
     * @param image The image that was loaded.
     * @throws java.io.IOException
     */
    public static void saveImage(OutputStream outputStream, ImageData image) throws IOException {
        // Writes RLE-compressed, bottom-up rows with 3 or 4 bytes per pixel chosen from the image.
        saveImage(outputStream, image, false, false, true);
    }

    /**
     * Save a image to the specified stream.
     * 
     * @param outputStream The stream to save to.
     * @param image The image that was loaded.
     * @param topDown Store the rows from the top down and mark the origin as top-left; ignored for color mapped output.
     * @param fillBackground Save the image in 4 bytes per pixel.
     * @param compress Save the image as RLE format.
     * @throws java.io.IOException
     */
    public static void saveImage(OutputStream outputStream, ImageData image, boolean topDown, boolean fillBackground, boolean compress)
            throws IOException {
        // Here depth means bytes per output pixel. Four are used for 32-bit images, for forced
        // background fill and for any image with transparency information, otherwise three.
        int depth;
        if (image.depth == 32 || fillBackground) {
            depth = 4;
        } else {
            if (image.getTransparencyType() == SWT.TRANSPARENCY_NONE) {
                depth = 3;
            } else {
                depth = 4;
            }
        }
        // Only an alpha-free image with an indirect palette is written color-mapped; every other
        // image is written as true color.
        boolean isActualIndexed24;

        if (depth == 3 && !image.palette.isDirect) {
            isActualIndexed24 = true;
        } else {
            isActualIndexed24 = false;
        }
        // try to buffer output
        final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream,
                8192);
        // Closing this stream at the end also closes the caller's stream and flushes the buffered
        // bytes.
        DataOutputStream dataOutputStream = new DataOutputStream(bufferedOutputStream);

        // set defaults
        dataOutputStream.writeByte(0); // idLength

        // 0 or 1, 1 if we have an actual indexed24
        if (isActualIndexed24) {
            // Color map type 1 signals that a color map follows the header.
            dataOutputStream.writeByte(1);
        } else {
            dataOutputStream.writeByte(0);
        }

        // imageType can be:
        // 2 for uncompressed TrueColor
        // 10 for RLE TrueColor
        // 1 for uncompressed ColorMapped
        // 9 for RLE colormapped
        // if we have a true, 24bit color image, we can save as uncompressed
        // or RLE
        // if our image is actually indexed 24bit, then we save as
        // uncompressed, or RLE colormapped
        if (isActualIndexed24) { // if actual indexed24
            // The image type code mirrors the loader's accepted set: 9 or 1 for color-mapped, 10
            // or 2 for true color.
            if (compress) {
                dataOutputStream.writeByte(TYPE_COLORMAPPED_RLE); // imageType
            } else {
                dataOutputStream.writeByte(TYPE_COLORMAPPED); // imageType
            }
        } else { // some other image
            if (compress) {
                dataOutputStream.writeByte(TYPE_TRUECOLOR_RLE); // imageType
            } else {
                dataOutputStream.writeByte(TYPE_TRUECOLOR); // imageType
            }
        }

        // the colourmap specification
        if (isActualIndexed24) { // if actual indexed24
            // colorMapStart
            dataOutputStream.writeShort(0);
            // colorMapLength
            dataOutputStream.writeShort(flipEndian((short) image.palette.getRGBs().length));
            // colorMapSize
            dataOutputStream.writeByte(24);
        } else {
            // True-color output carries no color map, so its start, length and entry size are all
            // zero.
            dataOutputStream.writeShort(0); // colorMapStart
            dataOutputStream.writeShort(0); // colorMapLength
            dataOutputStream.writeByte(0); // colorMapSize
        }

        // image specification
        dataOutputStream.writeShort(0); // xOrigin
        // The width and height that follow are swapped to little-endian and cast to short, so they
        // occupy the two 16-bit header fields.
        dataOutputStream.writeShort(0); // yOrigin
        // width
        dataOutputStream.writeShort(flipEndian((short) image.width));
        // height
        dataOutputStream.writeShort(flipEndian((short) image.height));

        // Indexed output uses at least 8 bits per index, e.g. a 1-bit or 4-bit SWT image is
        // written with 8-bit indices.
        if (depth == 4) // bpp
            dataOutputStream.writeByte(32);
        else
            dataOutputStream.writeByte(isActualIndexed24 ? Math.max(image.depth, 8) : image.depth);

        // image descriptor
        int descriptor = 0;
        // alpha bit depth
        if (depth == 4)
            descriptor = 8;
        else if (isActualIndexed24)
            descriptor = 0;
        else if (image.depth == 24)
            descriptor = 0;
        else if (image.depth == 16)
            descriptor = 1;

        // Bit 5 of the descriptor marks a top-left origin; it is never set for indexed output, so
        // indexed rows are always written bottom-up.
        if (topDown && !isActualIndexed24) {
            // bit 5 marks a top-left origin
            descriptor |= 32;
        }
        // The low descriptor bits carry the alpha bit count: 8 for 32-bit output and 1 for 16-bit
        // output.
        dataOutputStream.writeByte(descriptor);

        int bytes_per_pixel = 0;

        // Derived from the written descriptor, so the buffer layout always matches the origin
        // declared in the header.
        boolean bpr;
        if ((descriptor & 0x20) != 0) {
            bpr = true;
        } else {
            bpr = false;
        }

        // The pixel buffer below is filled in file order: top-down when bpr is set, otherwise last
        // image row first.
        int height = image.height;
        int width = image.width;
        int offset = 0;

        // get bpp
        if (depth == 4)
            bytes_per_pixel = 4;
        else
            // convert alphaless to 3 bpp
            bytes_per_pixel = 3;

        // write the colorMap
        if (isActualIndexed24) {
            // Each palette entry is written in blue, green, red order as 24 bits, matching the
            // entry size declared in the header.
            for (int i = 0; i < image.palette.getRGBs().length; i++) {
                RGB palette = image.palette.getRGBs()[i];
                dataOutputStream.writeByte((byte) palette.blue);
                dataOutputStream.writeByte((byte) palette.green);
                dataOutputStream.writeByte((byte) palette.red);
            }
        }

        // write data
        byte[] pixels = null;

        // Holds red, green, blue (and alpha) per pixel in file row order, before any reordering to
        // blue-green-red.
        if (bytes_per_pixel == 4) {
            pixels = new byte[width * height * 4];
        } else if (bytes_per_pixel == 3) {
            pixels = new byte[width * height * 3];
        }

        if (bytes_per_pixel == 3) {
            int y = 0;
            int x = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            int index = 0;

            // Each pixel's value is resolved through the image palette to an RGB, whether the
            // palette is direct or indexed.
            for (y = 0; y < height; ++y) {
                // Example with height 2, width 5: image row 0 starts at offset (2-1-0)*5*3 = 15,
                // so it is written after image row 1.
                if (!bpr)
                    offset = ((height - 1 - y) * width) * bytes_per_pixel;
                for (x = 0; x < width; x++) {
                    index = image.getPixel(x, y);
                    RGB rgb = image.palette.getRGB(index);
                    r = rgb.red;
                    g = rgb.green;
                    b = rgb.blue;
                    pixels[offset++] = (byte) r;
                    pixels[offset++] = (byte) g;
                    pixels[offset++] = (byte) b;
                }
            }

            // split image data up into runs of 128 or less
            if (!compress) { // for uncompressed outputs
                // Every pixel's RGB is searched in the palette list; RGB equality compares
                // components, so the first entry with the same color supplies the index.
                if (isActualIndexed24) { // if we are using a colormap
                    // figure out what our index size is

                    int length = Math.max(image.depth, 8) / 8;

                    // Linear indexOf on this list costs a palette scan for every pixel.
                    List colormap = Arrays.asList(image.palette.getRGBs());
                    int paletteIndex = -1;

                    // A color that is not found gives -1 and aborts the save with an IOException.
                    for (int a = 0; a < pixels.length; a += 3) {
                        paletteIndex = colormap.indexOf(new RGB(pixels[a] & 0xFF, pixels[a + 1] & 0xFF,
                            pixels[a + 2] & 0xFF));
                        // check index is within colorMap range
                        if (paletteIndex > -1) { // index is within bounds
                            if (length == 1) {
                                // if using byte index
                                dataOutputStream.writeByte(paletteIndex);
                            } else if (length == 2) {
                                // if using short index
                                dataOutputStream.writeShort(flipEndian((short) paletteIndex));
                            } else {
                                throw new IOException("TGA: unknown colormap indexing size used: "
                                    + length);
                            }
                        } else
                            throw new IOException("TGA: Invalid color map entry referenced: "
                                + paletteIndex);
                    }
                } else if (image.depth == 24) {
                    // 24-bit true color is written blue, green, red, as the loader expects.
                    for (int a = 0; a < pixels.length; a += 3) {
                        dataOutputStream.writeByte(pixels[a + 2]); // blue
                        dataOutputStream.writeByte(pixels[a + 1]); // green
                        dataOutputStream.writeByte(pixels[a]); // red
                    }
                } else if (image.depth == 16) {
                    // The RGB is re-encoded through the image's own palette into a 16-bit value
                    // and written low byte first.
                    for (int a = 0; a < pixels.length; a += 3) {
                        RGB rgb = new RGB(pixels[a] & 0xFF, pixels[a + 1] & 0xFF, pixels[a + 2] & 0xFF);
                        int sss = image.palette.getPixel(rgb);
                        byte byte_0 = (byte) (sss & 0xFF);
                        byte byte_1 = (byte) ((sss >> 8) & 0xFF);
                        dataOutputStream.writeByte(byte_0);
                        dataOutputStream.writeByte(byte_1);
                    }
                }
            } else { // for RLE outputs
                // Pairs each pixel with its right neighbour, or with null for the very last pixel,
                // so getCompressColorMap can decide run versus raw by comparing the two.
                int count = pixels.length / 3;
                CompressColor[] ccs = new CompressColor[count];
                for (int ss = 0; ss < pixels.length / 3; ss++) {
                    // The right neighbour runs across row ends here; getCompressColorMap still
                    // closes packets at row boundaries.
                    if (ss < (pixels.length / 3 - 1)) {
                        ccs[ss] = new CompressColor(new int[] { pixels[ss * 3], pixels[ss * 3 + 1],
                            pixels[ss * 3 + 2] }, new int[] { pixels[(ss + 1) * 3],
                            pixels[(ss + 1) * 3 + 1], pixels[(ss + 1) * 3 + 2] }, ss);
                    } else if (ss == (pixels.length / 3 - 1)) {
                        ccs[ss] = new CompressColor(new int[] { pixels[ss * 3], pixels[ss * 3 + 1],
                            pixels[ss * 3 + 2] }, null, ss);
                    }
                }
                // Each list element is one packet. For a packet, equality of its first pixel with
                // that pixel's right neighbour tells whether it is a run or a raw packet.
                List compresses = getCompressColorMap(ccs, image.width);

                if (isActualIndexed24) { // if we are using a colormap
                    // figure out what our index size is

                    int length = Math.max(image.depth, 8) / 8;

                    List colormap = Arrays.asList(image.palette.getRGBs());
                    int paletteIndex = -1;

                    // Packet headers hold length minus one, with the top bit set for runs, e.g. a
                    // run of 5 is written as 0x84 and a raw packet of 3 as 0x02.
                    for (int ai = 0; ai < compresses.size(); ai++) {
                        CompressColor[] colors = (CompressColor[]) compresses.get(ai);
                        // Raw packets write one palette index per pixel, looking each color up
                        // again through the pixel's stored index.
                        if (!equalColor(colors[0].self, colors[0].right)) {
                            dataOutputStream.writeByte(colors.length - 1);
                            for (int ss = 0; ss < colors.length; ss++) {
                                paletteIndex = colormap.indexOf(new RGB(pixels[colors[ss].index * 3] & 0xFF,
                                    pixels[colors[ss].index * 3 + 1] & 0xFF, pixels[colors[ss].index * 3 + 2] & 0xFF));
                                // check index is within colorMap range
                                if (paletteIndex > -1) { // index is within
                                    // bounds
                                    if (length == 1) {
                                        // if using byte index
                                        dataOutputStream.writeByte(paletteIndex);
                                    } else if (length == 2) {
                                        // if using short index
                                        dataOutputStream.writeShort(flipEndian((short) paletteIndex));
                                    } else {
                                        throw new IOException(
                                            "TGA: unknown colormap indexing size used: " + length);
                                    }
                                } else
                                    throw new IOException(
                                        "TGA: Invalid color map entry referenced: " + paletteIndex);
                            }
                        } else {
                            // A run packet writes its header and then a single palette index
                            // shared by all pixels of the run.
                            dataOutputStream.writeByte(128 | (colors.length - 1));
                            paletteIndex = colormap.indexOf(new RGB(pixels[colors[0].index * 3] & 0xFF,
                                pixels[colors[0].index * 3 + 1] & 0xFF, pixels[colors[0].index * 3 + 2] & 0xFF));
                            // check index is within colorMap range
                            if (paletteIndex > -1) { // index is within bounds
                                if (length == 1) {
                                    // if using byte index
                                    dataOutputStream.writeByte(paletteIndex);
                                } else if (length == 2) {
                                    // if using short index
                                    dataOutputStream.writeShort(flipEndian((short) paletteIndex));
                                } else {
                                    throw new IOException(
                                        "TGA: unknown colormap indexing size used: " + length);
                                }
                            } else
                                throw new IOException("TGA: Invalid color map entry referenced: "
                                    + paletteIndex);
                        }
                    }
                } else {
                    // True-color RLE output: 24-bit images write blue, green, red per value, and
                    // 16-bit images write the palette-encoded word low byte first.
                    for (int ai = 0; ai < compresses.size(); ai++) {
                        CompressColor[] colors = (CompressColor[]) compresses.get(ai);
                        if (!equalColor(colors[0].self, colors[0].right)) {
                            dataOutputStream.writeByte(colors.length - 1);
                            for (int ss = 0; ss < colors.length; ss++) {
                                if (image.depth == 24) {
                                    dataOutputStream.writeByte(colors[ss].self[2]); // blue
                                    dataOutputStream.writeByte(colors[ss].self[1]); // green
                                    dataOutputStream.writeByte(colors[ss].self[0]); // red
                                } else if (image.depth == 16) {
                                    // The int components come from signed bytes, so they are
                                    // masked back to 0..255 before building the RGB; the 24-bit
                                    // path writes them directly because writeByte keeps only the
                                    // low 8 bits.
                                    RGB rgb = new RGB(colors[ss].self[0] & 0xFF, colors[ss].self[1] & 0xFF, colors[ss].self[2] & 0xFF);
                                    int sss = image.palette.getPixel(rgb);
                                    byte byte_0 = (byte) (sss & 0xFF);
                                    byte byte_1 = (byte) ((sss >> 8) & 0xFF);
                                    dataOutputStream.writeByte(byte_0);
                                    dataOutputStream.writeByte(byte_1);
                                }
                            }
                        } else {
                            // Run packet: header with the top bit set, followed by one pixel
                            // value.
                            dataOutputStream.writeByte(128 | (colors.length - 1));
                            if (image.depth == 24) {
                                dataOutputStream.writeByte(colors[0].self[2]); // blue
                                dataOutputStream.writeByte(colors[0].self[1]); // green
                                dataOutputStream.writeByte(colors[0].self[0]); // red
                            } else if (image.depth == 16) {
                                RGB rgb = new RGB(colors[0].self[0] & 0xFF, colors[0].self[1] & 0xFF, colors[0].self[2] & 0xFF);
                                int sss = image.palette.getPixel(rgb);
                                byte byte_0 = (byte) (sss & 0xFF);
                                byte byte_1 = (byte) ((sss >> 8) & 0xFF);
                                dataOutputStream.writeByte(byte_0);
                                dataOutputStream.writeByte(byte_1);
                            }
                        }
                    }
                }
            }
        } else if (bytes_per_pixel == 4) {

            // Alpha sources are consulted in a fixed order: mask data, transparent pixel, global
            // alpha, then per-pixel alpha data; without any of them every pixel is opaque (255).
            int alphaMask = 0;
            int alphaShift = 0;
            ImageData mask = null;

            // For 32-bit images the alpha bits are the ones outside the red, green and blue masks,
            // and alphaShift is the position of the lowest such bit.
            if (image.maskData != null) {
                mask = image.getTransparencyMask();
                // Example: masks 0xFF0000, 0xFF00 and 0xFF leave alphaMask 0xFF000000, and the
                // loop below stops at alphaShift 24.
                alphaMask = ~(image.palette.redMask | image.palette.greenMask | image.palette.blueMask);
                int s = alphaMask;
                // Testing s != 0 ends the loop at once when the masks cover every bit, which
                // leaves alphaShift at 0.
                while (s != 0 && ((s >>> alphaShift) & 1) == 0) {
                    alphaShift++;
                }
            }

            int y = 0;
            int x = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            int alpha = 0;
            for (y = 0; y < height; ++y) {
                // Same bottom-up placement as the 3-byte path, with four bytes per pixel.
                if (!bpr)
                    offset = ((height - 1 - y) * width) * bytes_per_pixel;
                for (x = 0; x < width; x++) {
                    int pixel = image.getPixel(x, y);
                    RGB rgb = image.palette.getRGB(pixel);
                    r = rgb.red;
                    g = rgb.green;
                    b = rgb.blue;
                    pixels[offset++] = (byte) r;
                    pixels[offset++] = (byte) g;
                    pixels[offset++] = (byte) b;
                    alpha = 255;
                    if (image.maskData != null) {
                        if (image.depth == 32) {
                            // An alpha field of zero falls back to the transparency mask, so a
                            // masked-in pixel with no stored alpha is written opaque.
                            alpha = (pixel & alphaMask) >>> alphaShift;
                            if (alpha == 0) {
                                alpha = mask.getPixel(x, y) != 0 ? 255 : 0;
                            }
                        } else {
                            // Non-32-bit images with mask data get binary alpha: 0 where the mask
                            // is clear, 255 elsewhere.
                            alpha = mask.getPixel(x, y) == 0 ? 0 : 255;
                        }
                    } else if (image.transparentPixel != -1) {
                        // Only pixels whose value equals the transparent pixel value become fully
                        // transparent.
                        alpha = (image.transparentPixel == pixel) ? 0 : 255;
                    } else if (image.alpha != -1) {
                        alpha = image.alpha;
                    } else if (image.alphaData != null) {
                        alpha = image.getAlpha(x, y);
                    }
                    pixels[offset++] = (byte) alpha;
                }
            }
            // split image data up into runs of 128 or less
            if (!compress) { // for uncompressed outputs
                // Uncompressed 32-bit output is written blue, green, red, alpha for each pixel.
                for (int a = 0; a < pixels.length; a += 4) {
                    dataOutputStream.writeByte(pixels[a + 2]); // blue
                    dataOutputStream.writeByte(pixels[a + 1]); // green
                    dataOutputStream.writeByte(pixels[a + 0]); // red
                    dataOutputStream.writeByte(pixels[a + 3]); // alpha
                }
            } else { // for RLE outputs
                // Same neighbour pairing as the 3-byte path, with four components per pixel.
                int count = pixels.length / 4;
                CompressColor[] ccs = new CompressColor[count];
                for (int ss = 0; ss < pixels.length / 4; ss++) {
                    if (ss < (pixels.length / 4 - 1)) {
                        ccs[ss] = new CompressColor(new int[] { pixels[ss * 4], pixels[ss * 4 + 1],
                            pixels[ss * 4 + 2], pixels[ss * 4 + 3] }, new int[] {
                            pixels[(ss + 1) * 4], pixels[(ss + 1) * 4 + 1],
                            pixels[(ss + 1) * 4 + 2], pixels[(ss + 1) * 4 + 3] }, ss);
                    } else if (ss == (pixels.length / 4 - 1)) {
                        ccs[ss] = new CompressColor(new int[] { pixels[ss * 4], pixels[ss * 4 + 1],
                            pixels[ss * 4 + 2], pixels[ss * 4 + 3] }, null, ss);
                    }
                }

                // The packets found for 4-byte pixels are written with the same header rules as
                // the 3-byte path, each value as blue, green, red, alpha.
                List compresses = getCompressColorMap(ccs, image.width);
                for (int ai = 0; ai < compresses.size(); ai++) {
                    CompressColor[] colors = (CompressColor[]) compresses.get(ai);
                    // A raw packet lists every pixel; a run packet writes its single value once.
                    if (!equalColor(colors[0].self, colors[0].right)) {
                        dataOutputStream.writeByte(colors.length - 1);
                        for (int ss = 0; ss < colors.length; ss++) {
                            dataOutputStream.writeByte(colors[ss].self[2]); // blue
                            dataOutputStream.writeByte(colors[ss].self[1]); // green
                            dataOutputStream.writeByte(colors[ss].self[0]); // red
                            dataOutputStream.writeByte(colors[ss].self[3]); // alpha
                        }
                    } else {
                        dataOutputStream.writeByte(128 | (colors.length - 1));
                        dataOutputStream.writeByte(colors[0].self[2]); // blue
                        dataOutputStream.writeByte(colors[0].self[1]); // green
                        dataOutputStream.writeByte(colors[0].self[0]); // red
                        dataOutputStream.writeByte(colors[0].self[3]); // alpha
                    }
                }
            }
        }
        // Closing flushes the buffered header and pixel bytes and closes the caller's stream as
        // well.
        dataOutputStream.close();
    }

    /**
     * One pixel prepared for RLE grouping: its color components as signed byte values, those of
     * the next pixel in buffer order (null for the last pixel), and its linear position in the
     * pixel buffer.
     */
    static class CompressColor {

        int[] self;

        int[] right;

        /**
         * Linear pixel position, used by the indexed writer to read the color back out of the
         * pixel buffer.
         */
        int index;

        public CompressColor(int[] self, int[] right, int index) {
            this.self = self;
            this.right = right;
            this.index = index;
        }
    }
    

    /**
     * Splits the pixels into runs of equal (RLE) or differing (raw) colors of at
     * most 128 entries, never crossing a row boundary.
     */
    private static List<CompressColor[]> getCompressColorMap(CompressColor[] datas, int width) {
        // Walks the pixels once as a small state machine: -1 starts a new packet, 0 extends a raw
        // packet, 1 extends a run.
        List<CompressColor[]> ccs = new ArrayList<CompressColor[]>();
        List<CompressColor> l = new ArrayList<CompressColor>();
        // A packet closes when the pattern changes, when it reaches 128 entries (the most a 7-bit
        // count-minus-one can express), or at the end of an image row.
        int state = -1;
        // Counts pixels in the current row, so packets never cross a row; it resets only when a
        // row ends.
        int widthIndex = 0;
        for (int i = 0; i < datas.length; i++) {
            CompressColor data = datas[i];
            // A new packet is a run if its first pixel equals its right neighbour; the last
            // pixel's neighbour is null, so it always starts a raw packet.
            if (state == -1) {
                if (equalColor(data.self, data.right)) {
                    state = 1;
                } else {
                    state = 0;
                }
                l.add(data);
                widthIndex++;
                // A packet opened at the last pixel of a row holds just that pixel; if it equals
                // the next row's first pixel it is written as a run of one.
                if (widthIndex == width) {
                    state = -1;
                    ccs.add(l.toArray(new CompressColor[0]));
                    l.clear();
                    widthIndex = 0;
                }
            } else if (state == 0) {
                // The pixel that equals its right neighbour ends the raw packet as its last
                // literal, and the repeat starts a new packet. Example row A B B B C (width 5)
                // gives raw [A,B], run [B,B], raw [C].
                l.add(data);
                widthIndex++;
                if (equalColor(data.self, data.right) || l.size() == 128 || widthIndex == width) {
                    state = -1;
                    ccs.add(l.toArray(new CompressColor[0]));
                    l.clear();
                    if (widthIndex == width) {
                        widthIndex = 0;
                    }
                }
            } else if (state == 1) {
                // A run includes the pixel whose right neighbour differs, since that pixel still
                // equals its predecessor.
                l.add(data);
                widthIndex++;
                if (!equalColor(data.self, data.right) || l.size() == 128 || widthIndex == width) {
                    state = -1;
                    ccs.add(l.toArray(new CompressColor[0]));
                    l.clear();
                    if (widthIndex == width) {
                        widthIndex = 0;
                    }
                }
            }
        }
        // Each element holds between 1 and 128 pixels from a single row, and together they cover
        // all pixels in order; an empty input gives an empty list.
        return ccs;
    }

    /**
     * Treats two nulls as equal and a single null as unequal; otherwise the arrays must match in
     * length and in every element.
     */
    private static boolean equalColor(int[] a, int[] b) {
        if (a == null && b != null)
            return false;
        if (a != null && b == null)
            return false;
        if (a != null && b != null) {
            if (a.length != b.length) {
                return false;
            }
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads a number of bits from the data and returns them as a single byte value. Bit positions count from the
     * most significant bit of the first byte.
     * 
     * @param dataElements Data element array
     * @param posBit Position of the first bit to get
     * @param numBits Number of bits to get
     * @return The data read from the data element.
     */
    private static byte getBitsAsByte(byte[] dataElements, int posBit, int numBits) {
        // Builds the result most-significant-bit first, so the first bit read ends up as the top
        // bit of the returned value.
        int curB;
        byte res;
        int bPos;
        int i = 0;

        // get 1st byte of data Element that we'll need
        curB = (posBit >> 3);

        // Add the bits of all necessary bytes of data element into the out.
        res = 0;
        // Bit positions count from the top of each byte: position 0 is 0x80 and position 7 is
        // 0x01.
        bPos = posBit % 8;
        // i is the bit weight of the bit being read, starting at numBits-1; for bPos below 7 the
        // byte mask is 2<<(6-bPos), e.g. bPos 0 gives 2<<6 = 0x80.
        i = numBits - 1;
        while (i >= 0) {
            // set the bits using data_element
            if ((dataElements[curB] & (bPos == 7 ? 1 : (2 << 6 - bPos))) != 0) {
                // Adds 1<<i, written as 2<<(i-1) for i above 0. Example: byte 0xB0 (10110000),
                // posBit 0, numBits 3 adds 4, then 0, then 1, giving 5.
                if (i == 0) {
                    res++;
                } else {
                    res += 2 << i - 1;
                }

            }
            // Crossing a byte boundary moves to the top bit of the next byte, so fields may span
            // two bytes, as the 5-bit fields of 16-bit pixels do.
            bPos++;
            if (bPos == 8) {
                bPos = 0;
                curB++;
            }
            i--;
        }

        return res;
    }

    /**
     * Changes Intel byte order into Motorola byte order.
     * 
     * @param val The data
     * 
     * @return The flipedendian value.
     */
    private static short flipEndian(short val) {
        int lo, hi;

        // Swaps the two bytes of the short. Example: 0x3412 gives hi 0x34 and lo<<8 0x341200, and
        // after the cast to short the result is 0x1234.
        lo = val & 0xFFFF;
        hi = (lo & 0xFFFF) >>> 8;

        // The bits of lo shifted above bit 15 are dropped by the cast, so the result holds only
        // the two swapped bytes.
        return (short) (hi | (lo << 8));
    }

    /**
     * Builds the palette of the image: from the color map if there is one, otherwise a direct palette for the given
     * pixel depth.
     * 
     * @param colorMap The ColorMap
     * @param depth The pixel depth of the image.
     * 
     * @return The PaletteData
     * @throws java.io.IOException
     */
    public static PaletteData loadPalette(ColorMapEntry[] colorMap, int depth)
            throws IOException {
        // A color map of any nonzero length builds an indexed palette. Without one, depths below
        // 16 are refused, 16 gives 5-5-5 masks, and higher depths give byte masks.
        PaletteData pd = null;

        // does our data have a ColorMap?
        if ((colorMap != null) && (colorMap.length > 0)) {
            int Len = colorMap.length;
            if (Len == 0) {
                Len = 1 << depth;
            }
            pd = paletteFromBytes(colorMap, Len);
        } else {
            if (depth < 16) {
                throw new IOException("Unsupported TGA color depth: " + depth);
            } else if (depth == 16) {
                // Masks for 5 bits each of red, green and blue; bit 15 is not part of any mask.
                pd = new PaletteData(0x7C00, 0x03E0, 0x001F);
            } else {
                // Red in the lowest byte, green in the next and blue in the third, matching the
                // red, green, blue byte order the loader builds.
                pd = new PaletteData(0x000000FF, 0x0000FF00, 0x00FF0000);
            }
        }
        return pd;
    }

    /**
     * Returns a Palette built from the color map information.
     * 
     * @param colorMap The color map.
     * @param count The number of color in the color map.
     */
    public static PaletteData paletteFromBytes(ColorMapEntry[] colorMap, int count) {
        // count must not exceed colorMap.length; masking with 0xff turns the signed byte
        // components into 0..255.
        RGB colors[] = new RGB[count];
        for (int i = 0; i < count; i++) {
            colors[i] = new RGB(colorMap[i].red & 0xff, colorMap[i].green & 0xff,
                    colorMap[i].blue & 0xff);
        }
        return new PaletteData(colors);
    }
}
