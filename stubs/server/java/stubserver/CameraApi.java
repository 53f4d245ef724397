/*
 * Part of the stand-in server: the camera tab's two recognition services (math correction and
 * question search by photo), which can't be had. Both read the photo with Debian's tesseract, run
 * as a process on a temp file: math correction finds each "a op b = c" line, works it out and
 * answers its box and whether it is right; question search matches the text read against the
 * questions of seed/camera.json and answers the best ones.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CameraApi {
    /** a op b = c, with the ways tesseract reads the operators. */
    private static final Pattern SUM = Pattern.compile("(\\d+)\\s*([+\\-—–xX×*÷/])\\s*(\\d+)\\s*=\\s*(\\d+)");
    /** How much of a question's text (its character pairs) must be read for it to match. */
    private static final double MATCH = 0.4;

    static void register(StubServer server) {
        JSONArray questions = StubServer.seed("camera").getJSONArray("questions");
        server.on("ocr/mathCorrection", request -> {
            JSONArray items = new JSONArray();
            for (Line line : lines(read(request, "eng", "tsv"))) {
                Matcher sum = SUM.matcher(line.text);
                if (!sum.find()) {
                    continue;
                }
                long a = Long.parseLong(sum.group(1));
                long b = Long.parseLong(sum.group(3));
                long c = Long.parseLong(sum.group(4));
                String op = sum.group(2);
                long right;
                boolean exact = true;
                if (op.equals("+")) {
                    right = a + b;
                } else if ("xX×*".contains(op)) {
                    right = a * b;
                } else if ("÷/".contains(op)) {
                    right = b == 0 ? 0 : a / b;
                    exact = b != 0 && a % b == 0;
                } else {
                    right = a - b;
                }
                JSONObject item = new JSONObject(true);
                item.put("formula", sum.group());
                item.put("answer", exact ? String.valueOf(right) : a + "/" + b);
                item.put("result", exact && right == c);
                item.put("left", line.left);
                item.put("top", line.top);
                item.put("right", line.right);
                item.put("bottom", line.bottom);
                items.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });
        server.on("ocr/searchQuestion", request -> {
            Set<String> read = pairs(read(request, "chi_sim+eng", "txt"));
            Map<JSONObject, Double> scores = new LinkedHashMap<>();
            for (int i = 0; i < questions.size(); i++) {
                JSONObject question = questions.getJSONObject(i);
                Set<String> own = pairs(question.getString("content"));
                long found = own.stream().filter(read::contains).count();
                double score = own.isEmpty() ? 0 : found / (double) own.size();
                if (score >= MATCH) {
                    scores.put(question, score);
                }
            }
            List<JSONObject> best = new ArrayList<>(scores.keySet());
            best.sort((x, y) -> Double.compare(scores.get(y), scores.get(x)));
            JSONObject data = new JSONObject();
            data.put("questions", best);
            return data;
        });
    }

    /** The photo's text as tesseract gives it (format "tsv" or "txt"). */
    private static String read(StubServer.Request request, String languages, String format) throws StubServer.Refused {
        String image = request.str("image");
        if (image == null || image.isEmpty()) {
            throw new StubServer.Refused("请上传图片");
        }
        File file = null;
        try {
            file = File.createTempFile("ocr", ".jpg");
            Files.write(file.toPath(), Base64.getDecoder().decode(image));
            List<String> command = new ArrayList<>();
            command.add("tesseract");
            command.add(file.getPath());
            command.add("stdout");
            command.add("-l");
            command.add(languages);
            command.add("--psm");
            command.add("6");
            if (format.equals("tsv")) {
                command.add("tsv");
            }
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out;
            try (InputStream in = process.getInputStream()) {
                out = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            }
            if (process.waitFor() != 0) {
                throw new StubServer.Refused("图片无法识别");
            }
            return out;
        } catch (IOException | IllegalArgumentException e) {
            throw new StubServer.Refused("图片无法识别");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new StubServer.Refused("识别被中断");
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /** A line of words tesseract found, with the box around them. */
    private static class Line {
        String text = "";
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right;
        int bottom;
    }

    /** The word rows (level 5) of tesseract's TSV, joined by their block, paragraph and line. */
    private static List<Line> lines(String tsv) {
        Map<String, Line> lines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] f = row.split("\t");
            if (f.length < 12 || !f[0].equals("5") || f[11].trim().isEmpty()) {
                continue;
            }
            Line line = lines.computeIfAbsent(f[2] + "/" + f[3] + "/" + f[4], k -> new Line());
            int left = Integer.parseInt(f[6]);
            int top = Integer.parseInt(f[7]);
            line.text += f[11].trim() + " ";
            line.left = Math.min(line.left, left);
            line.top = Math.min(line.top, top);
            line.right = Math.max(line.right, left + Integer.parseInt(f[8]));
            line.bottom = Math.max(line.bottom, top + Integer.parseInt(f[9]));
        }
        return new ArrayList<>(lines.values());
    }

    /** The pairs of neighbouring letters, digits and characters of a text, spaces and marks left out. */
    private static Set<String> pairs(String text) {
        String plain = text.replaceAll("[^\\p{L}\\p{N}+\\-×÷=]", "");
        Set<String> pairs = new HashSet<>();
        for (int i = 0; i + 1 < plain.length(); i++) {
            pairs.add(plain.substring(i, i + 2));
        }
        return pairs;
    }
}
