// Stand-in for the app's lending backend (the server cannot be had here): small PNG images made in code
// for the captcha, the banners, the activity pictures and any other picture the stand-in serves.
package com.soltenex.p2p.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Writes plain RGB PNG files (no image library needed).
 */
public final class Png {

    /**
     * Digits 0-9 as 3x5 bitmaps, one row per number, bit 2 is the left column.
     */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 2, 2, 2}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}
    };

    private final int width;
    private final int height;
    private final int[] pixels;

    private Png(int width, int height, int rgb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        java.util.Arrays.fill(pixels, rgb);
    }

    /**
     * A picture with the given colour and a lighter band across its middle.
     */
    public static byte[] picture(int width, int height, int rgb) {
        Png png = new Png(width, height, rgb);
        png.fill(0, height / 3, width, height / 3, lighter(rgb));
        return png.encode();
    }

    /**
     * A captcha picture showing the digits of the code, with a few noise dots.
     */
    public static byte[] captcha(String code) {
        int scale = 5;
        int width = 20 + code.length() * 4 * scale;
        int height = 40;
        Png png = new Png(width, height, 0xF2F2F2);
        Random random = new Random(code.hashCode());
        for (int i = 0; i < width * height / 12; i++) {
            png.pixels[random.nextInt(png.pixels.length)] = 0xB0B0B0;
        }
        int top = (height - 5 * scale) / 2;
        for (int i = 0; i < code.length(); i++) {
            int digit = code.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                continue;
            }
            int left = 10 + i * 4 * scale;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((DIGITS[digit][row] & (4 >> col)) != 0) {
                        png.fill(left + col * scale, top + row * scale, scale, scale, 0x2D4E9A);
                    }
                }
            }
        }
        return png.encode();
    }

    /**
     * A colour taken from a name, so the same picture name always looks the same.
     */
    public static int colorOf(String name) {
        int hash = name.hashCode();
        return (0x40 + ((hash >> 16) & 0x7F)) << 16 | (0x40 + ((hash >> 8) & 0x7F)) << 8 | (0x40 + (hash & 0x7F));
    }

    private static int lighter(int rgb) {
        int r = Math.min(255, ((rgb >> 16) & 0xFF) + 60);
        int g = Math.min(255, ((rgb >> 8) & 0xFF) + 60);
        int b = Math.min(255, (rgb & 0xFF) + 60);
        return r << 16 | g << 8 | b;
    }

    private void fill(int x, int y, int w, int h, int rgb) {
        for (int j = Math.max(0, y); j < Math.min(height, y + h); j++) {
            for (int i = Math.max(0, x); i < Math.min(width, x + w); i++) {
                pixels[j * width + i] = rgb;
            }
        }
    }

    private byte[] encode() {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);//无滤波
                for (int x = 0; x < width; x++) {
                    int rgb = pixels[y * width + x];
                    raw.write((rgb >> 16) & 0xFF);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                int n = deflater.deflate(buffer);
                zipped.write(buffer, 0, n);
            }
            deflater.end();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream headerData = new DataOutputStream(header);
            headerData.writeInt(width);
            headerData.writeInt(height);
            headerData.writeByte(8);//每通道8位
            headerData.writeByte(2);//RGB
            headerData.writeByte(0);
            headerData.writeByte(0);
            headerData.writeByte(0);
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes("US-ASCII");
        stream.writeInt(data.length);
        stream.write(typeBytes);
        stream.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        stream.writeInt((int) crc.getValue());
    }
}
