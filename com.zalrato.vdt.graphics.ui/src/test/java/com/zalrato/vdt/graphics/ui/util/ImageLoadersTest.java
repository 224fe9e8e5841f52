/*
 * Checks the image loaders against tiny images built in memory or written to a temporary
 * directory. TgaLoader output is read straight back by TgaLoader, while the PPM and raw inputs are
 * written byte by byte. Every check compares the RGB of each pixel through each image's own
 * palette, so a loader that returns another depth or pixel layout still passes as long as the
 * colours agree.
 */
package com.zalrato.vdt.graphics.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The texture viewer's own loaders: TGA save and load (plain and RLE, 24 and 16 bit), binary PPM
 * and the raw format with its 16-byte header.
 */
public class ImageLoadersTest {

	/**
	 * Six colours fill a 3 by 2 image in row order, and the repeated neighbours give the RLE
	 * encoder runs to compress; 8, 16 and 248 are multiples of 8, so each fits 5 bits exactly (248
	 * is 31 shifted left by 3).
	 */
	private static final RGB[] COLORS = { new RGB(255, 0, 0), new RGB(255, 0, 0), new RGB(0, 255, 0),
			new RGB(0, 0, 255), new RGB(8, 16, 248), new RGB(8, 16, 248) };

	/**
	 * palette.getPixel turns each RGB into a pixel value, so the same colours serve direct and
	 * indexed palettes; for an indexed palette SWT throws when a colour is not among the entries.
	 */
	private static ImageData image(int depth, PaletteData palette) {
		ImageData data = new ImageData(3, 2, depth, palette);
		for (int i = 0; i < COLORS.length; i++) {
			// i % 3 and i / 3 lay the colours out row by row: i = 4 lands at x 1, y 1.
			data.setPixel(i % 3, i / 3, palette.getPixel(COLORS[i]));
		}
		return data;
	}

	private static void assertSameColors(ImageData expected, ImageData actual) {
		assertEquals(expected.width, actual.width);
		assertEquals(expected.height, actual.height);
		for (int y = 0; y < expected.height; y++) {
			for (int x = 0; x < expected.width; x++) {
				// Comparing RGB values rather than raw pixel values lets images of different depth
				// or palette compare equal.
				assertEquals(expected.palette.getRGB(expected.getPixel(x, y)), actual.palette.getRGB(actual.getPixel(x, y)),
						"pixel " + x + "," + y);
			}
		}
	}

	private static ImageData roundTrip(ImageData image, boolean compress) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TgaLoader.saveImage(out, image, compress);
		// Saved to memory and read straight back, with no file involved.
		return TgaLoader.loadImage(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	public void tgaSavedAndLoadedKeepsItsPixels() throws IOException {
		// These masks put red in the low byte, green in the next and blue in the third.
		ImageData rgb24 = image(24, new PaletteData(0xFF, 0xFF00, 0xFF0000));
		assertSameColors(rgb24, roundTrip(rgb24, false));
		assertSameColors(rgb24, roundTrip(rgb24, true));

		// 5-5-5 masks: red in bits 10 to 14, green in bits 5 to 9, blue in bits 0 to 4.
		ImageData rgb16 = image(16, new PaletteData(0x7C00, 0x03E0, 0x001F));
		assertSameColors(rgb16, roundTrip(rgb16, false));
		assertSameColors(rgb16, roundTrip(rgb16, true));
	}

	@Test
	public void tgaSavedFromA4BitPaletteKeepsItsPixels() throws IOException {
		// The palette lists each distinct colour of COLORS once, so image finds an entry for every
		// pixel.
		ImageData indexed4 = image(4, new PaletteData(new RGB[] { COLORS[0], COLORS[2], COLORS[3], COLORS[4] }));
		assertSameColors(indexed4, roundTrip(indexed4, false));
		assertSameColors(indexed4, roundTrip(indexed4, true));
	}

	@Test
	public void ppmP6IsReadIntoRgbPixels(@TempDir Path dir) throws IOException {
		Path file = dir.resolve("a.ppm");
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// P6 header: magic, then width 3 and height 2, then maximum 255, each on its own line,
		// followed by three bytes per pixel.
		content.write("P6\n3 2\n255\n".getBytes(StandardCharsets.US_ASCII));
		for (RGB c : COLORS) {
			content.write(new byte[] { (byte) c.red, (byte) c.green, (byte) c.blue });
		}
		Files.write(file, content.toByteArray());

		PpmLoader loader = new PpmLoader();
		loader.readPPMHeader(file.toString());
		assertEquals(3, loader.getWidth());
		assertEquals(2, loader.getHeight());
		assertEquals(255, loader.getMaxpix());
		assertSameColors(image(24, new PaletteData(0xFF, 0xFF00, 0xFF0000)), loader.readData(3, 2, 6));
	}

	@Test
	public void ppmP6WithAMaximumBelow255IsRead(@TempDir Path dir) throws IOException {
		Path file = dir.resolve("b.ppm");
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// A maximum of 15: the samples 15, 0, 0 and 0, 0, 15 are full scale for that maximum; only
		// the size of the result is checked.
		content.write("P6\n2 1\n15\n".getBytes(StandardCharsets.US_ASCII));
		content.write(new byte[] { 15, 0, 0, 0, 0, 15 });
		Files.write(file, content.toByteArray());

		PpmLoader loader = new PpmLoader();
		loader.readPPMHeader(file.toString());
		ImageData data = loader.readData(2, 1, 6);
		assertEquals(2, data.width);
		assertEquals(1, data.height);
	}

	@Test
	public void rawHeaderGivesSizeTypeAndTileMode() throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// Header of four little-endian ints, low byte first: width 3, height 2, type 0x12F and
		// tile mode 0x010000FE.
		for (int value : new int[] { 3, 2, 0x12F, 0x010000FE }) {
			content.write(new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) });
		}
		// After the 16-byte header come three bytes per pixel, in red, green, blue order.
		for (RGB c : COLORS) {
			content.write(new byte[] { (byte) c.red, (byte) c.green, (byte) c.blue });
		}

		RawLoader.RawImageData raw = RawLoader.loadImage(new ByteArrayInputStream(content.toByteArray()));
		assertEquals(0x010000FE, raw.tileMode);
		assertEquals(0x12F, raw.Imagedata.type);
		assertSameColors(image(24, new PaletteData(0xFF, 0xFF00, 0xFF0000)), raw.Imagedata);
	}

	@Test
	public void rawYuy2WithAnOddPixelCountIsReadWithColoursKeptInRange() throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// Width 3, height 1, type 0x8FC2 and tile mode 0; three pixels need two four-byte groups,
		// so the last Y1 of the second group is left over.
		for (int value : new int[] { 3, 1, 0x8FC2, 0 }) {
			content.write(new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) });
		}
		// Y0 U Y1 V groups: two grey pixels, then a bright one whose red leaves the 0..255 range
		content.write(new byte[] { (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 255, (byte) 128, 0, (byte) 255 });

		ImageData data = RawLoader.loadImage(new ByteArrayInputStream(content.toByteArray())).Imagedata;
		assertEquals(new RGB(128, 128, 128), data.palette.getRGB(data.getPixel(1, 0)));
		// Y 255 with V 255 pushes red past 255, and the expected 255 shows the channel is capped
		// at the top of the range.
		assertEquals(new RGB(255, 166, 255), data.palette.getRGB(data.getPixel(2, 0)));
	}
}
