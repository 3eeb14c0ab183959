// Stand-in for the app's backend: the images, Lottie animations and small pages behind the URLs the
// seed hands out, each drawn as one solid shape ("RRGGBB shape WxH" in seed.json's assets).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Assets {
    private Assets() {
    }

    /** An RGBA PNG of w x h with one shape (rect, round or circle) in the colour, transparent around it. */
    static byte[] png(int w, int h, int rgb, String shape) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        int radius = "circle".equals(shape) ? Math.min(w, h) / 2 : "round".equals(shape) ? Math.min(w, h) / 5 : 0;
        for (int y = 0; y < h; y++) {
            pixels.write(0);
            for (int x = 0; x < w; x++) {
                boolean inside = inside(x, y, w, h, radius);
                pixels.write(rgb >> 16 & 255);
                pixels.write(rgb >> 8 & 255);
                pixels.write(rgb & 255);
                pixels.write(inside ? 255 : 0);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            pixels.writeTo(z);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(w);
        ihdr.writeInt(h);
        ihdr.write(new byte[]{8, 6, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** Inside a rectangle whose corners are rounded by radius (a circle when radius is half the side). */
    private static boolean inside(int x, int y, int w, int h, int radius) {
        int cx = Math.max(radius, Math.min(w - radius - 1, x));
        int cy = Math.max(radius, Math.min(h - radius - 1, y));
        int dx = x - cx;
        int dy = y - cy;
        return dx * dx + dy * dy <= radius * radius;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A one-second Lottie animation: the shape in the colour, growing from 60 % to full size. */
    static String lottie(int rgb, String shape) {
        String color = String.format("[%.3f,%.3f,%.3f,1]", (rgb >> 16 & 255) / 255.0, (rgb >> 8 & 255) / 255.0, (rgb & 255) / 255.0);
        String form = "circle".equals(shape)
                ? "{\"ty\":\"el\",\"nm\":\"shape\",\"d\":1,\"p\":{\"a\":0,\"k\":[0,0]},\"s\":{\"a\":0,\"k\":[80,80]}}"
                : "{\"ty\":\"rc\",\"nm\":\"shape\",\"d\":1,\"p\":{\"a\":0,\"k\":[0,0]},\"s\":{\"a\":0,\"k\":[80,80]},\"r\":{\"a\":0,\"k\":"
                + ("round".equals(shape) ? 16 : 0) + "}}";
        return "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"nm\":\"shape\",\"ddd\":0,\"assets\":[],"
                + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":4,\"nm\":\"shape\",\"sr\":1,\"ao\":0,\"ip\":0,\"op\":30,\"st\":0,\"bm\":0,"
                + "\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[50,50,0]},\"a\":{\"a\":0,\"k\":[0,0,0]},"
                + "\"s\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[60,60,100],\"i\":{\"x\":[0.5],\"y\":[1]},\"o\":{\"x\":[0.5],\"y\":[0]}},{\"t\":30,\"s\":[100,100,100]}]}},"
                + "\"shapes\":[{\"ty\":\"gr\",\"nm\":\"group\",\"it\":[" + form + ","
                + "{\"ty\":\"fl\",\"nm\":\"fill\",\"c\":{\"a\":0,\"k\":" + color + "},\"o\":{\"a\":0,\"k\":100},\"r\":1},"
                + "{\"ty\":\"tr\",\"p\":{\"a\":0,\"k\":[0,0]},\"a\":{\"a\":0,\"k\":[0,0]},\"s\":{\"a\":0,\"k\":[100,100]},\"r\":{\"a\":0,\"k\":0},\"o\":{\"a\":0,\"k\":100}}]}]}]}";
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }
}
