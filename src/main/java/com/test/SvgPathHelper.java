/*
 * tokenize splits SVG path data into Character commands and Float numbers. parsePath walks those
 * tokens while tracking the current point, the subpath start and the last control point, and
 * appends each segment to an android Path. scalePaths makes scaled copies, parsing the data string
 * wherever a path is missing.
 */
package com.test;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns SVG path data (M, L, H, V, C, S, Q, T, Z, upper case absolute, lower case relative) into
 * {@link Path}s and scales paths.
 */
public final class SvgPathHelper {

    /**
     * x,y is the current point; startX,startY is where the subpath began, for Z; ctrlX,ctrlY is
     * the last control point, reflected by S and T; prev is the last command run.
     */
    public static Path parsePath(String data) {
        Path path = new Path();
        List<Object> tokens = tokenize(data);
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char cmd = 'M';
        char prev = ' ';
        int i = 0;
        while (i < tokens.size()) {
            // When numbers come without a letter, the previous command repeats, so "L 1 2 3 4"
            // draws two lines.
            if (tokens.get(i) instanceof Character) {
                cmd = (Character) tokens.get(i++);
            }
            boolean rel = Character.isLowerCase(cmd);
            // Relative commands add the current point from before the segment: at (10,5), "l 2 3"
            // goes to (12,8).
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + num(tokens, i++); y = oy + num(tokens, i++);
                    path.moveTo(x, y);
                    startX = x; startY = y;
                    // further pairs after a move are lines
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + num(tokens, i++); y = oy + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + num(tokens, i++), y1 = oy + num(tokens, i++);
                    ctrlX = ox + num(tokens, i++); ctrlY = oy + num(tokens, i++);
                    x = ox + num(tokens, i++); y = oy + num(tokens, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    boolean smooth = "CcSs".indexOf(prev) >= 0;
                    // The first control point mirrors the last one through the current point when
                    // the previous command was a cubic: a control point of (4,6) with an end of
                    // (5,5) gives (6,4). Otherwise it is the current point.
                    float x1 = smooth ? 2 * x - ctrlX : x, y1 = smooth ? 2 * y - ctrlY : y;
                    ctrlX = ox + num(tokens, i++); ctrlY = oy + num(tokens, i++);
                    x = ox + num(tokens, i++); y = oy + num(tokens, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = ox + num(tokens, i++); ctrlY = oy + num(tokens, i++);
                    x = ox + num(tokens, i++); y = oy + num(tokens, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T': {
                    boolean smooth = "QqTt".indexOf(prev) >= 0;
                    // Same mirroring for quadratics; the result is kept in ctrlX,ctrlY so that a
                    // following T can mirror it again.
                    ctrlX = smooth ? 2 * x - ctrlX : x; ctrlY = smooth ? 2 * y - ctrlY : y;
                    x = ox + num(tokens, i++); y = oy + num(tokens, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Z':
                    path.close();
                    // After closing, the current point goes back to the subpath start, so later
                    // relative commands measure from there.
                    x = startX; y = startY;
                    break;
                default:
                    // Any other letter, such as A for arcs, stops parsing with an exception.
                    throw new IllegalArgumentException("Unsupported path command " + cmd + " in " + data);
            }
            // After M this records L or l, since cmd was rewritten, so a following S or T does not
            // mirror anything.
            prev = cmd;
        }
        return path;
    }

    /** Copies of the paths scaled by scaleX and scaleY about the origin. */
    public static List<Path> scalePaths(float scaleX, float scaleY, List<Path> paths, List<String> pathData) {
        Matrix matrix = new Matrix();
        // Scales about the origin: 2 and 0.5 map (10,10) to (20,5).
        matrix.setScale(scaleX, scaleY);
        List<Path> scaled = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // A null path is parsed from pathData at the same index, so the two lists must line
            // up.
            Path source = paths.get(i) != null ? paths.get(i) : parsePath(pathData.get(i));
            // Transforms a copy, so the paths passed in are left unchanged.
            Path copy = new Path(source);
            copy.transform(matrix);
            scaled.add(copy);
        }
        return scaled;
    }

    private static float num(List<Object> tokens, int index) {
        // A letter where a number is expected throws ClassCastException, and running out of
        // numbers throws IndexOutOfBoundsException.
        return (Float) tokens.get(index);
    }

    private static List<Object> tokenize(String data) {
        List<Object> tokens = new ArrayList<>();
        int i = 0;
        int n = data.length();
        while (i < n) {
            char c = data.charAt(i);
            // e and E are never commands; inside a number they mark the exponent, and anywhere
            // else they are skipped.
            if (Character.isLetter(c) && c != 'e' && c != 'E') {
                tokens.add(c);
                i++;
            } else if (c == '-' || c == '+' || c == '.' || Character.isDigit(c)) {
                int start = i++;
                boolean dot = c == '.';
                while (i < n) {
                    char d = data.charAt(i);
                    if (Character.isDigit(d)) {
                        i++;
                    } else if (d == '.' && !dot) {
                        dot = true;
                        i++;
                    } else if ((d == 'e' || d == 'E') && i + 1 < n) {
                        i++;
                        if (data.charAt(i) == '-' || data.charAt(i) == '+') {
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                tokens.add(Float.parseFloat(data.substring(start, i)));
            } else {
                // Commas, spaces and any other characters only separate tokens.
                i++;
            }
        }
        return tokens;
    }
}
