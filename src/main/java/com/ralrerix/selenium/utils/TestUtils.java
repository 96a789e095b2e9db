package com.ralrerix.selenium.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Static helpers shared by the engine: console output, XML text, script parsing, data and image
 * comparison.
 */
public class TestUtils {

	/** The real standard output while System.out is redirected, else null. */
	private static PrintStream stdOut = null;

	/** Start time of the current step of each thread, for the performance log. */
	private static final ThreadLocal<Long> perfStart = new ThreadLocal<Long>();

	public static final String PERF_LOG = "perf.log";

	private static PrintStream out() {
		return stdOut != null ? stdOut : System.out;
	}

	public static void printToStandardOut() {
		out().println();
	}

	public static void printToStandardOut(String str) {
		out().println(str);
	}

	/** A Throwable prints its stack trace. */
	public static void printToStandardOut(Object obj) {
		if (obj instanceof Throwable) {
			((Throwable) obj).printStackTrace(out());
		} else {
			out().println(obj);
		}
	}

	/** Sends System.out to ps until resetSystemOut; printToStandardOut still reaches the console. */
	public static synchronized void setSystemOut(PrintStream ps) {
		if (stdOut == null) {
			stdOut = System.out;
		}
		System.setOut(ps);
	}

	public static synchronized void resetSystemOut() {
		if (stdOut != null) {
			PrintStream ps = System.out;
			System.setOut(stdOut);
			stdOut = null;
			if (ps != System.out) {
				ps.close();
			}
		}
	}

	/** Escapes & < > ' " for XML text and attributes. */
	public static String makeXMLCompatible(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '\'': sb.append("&apos;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** The inverse of makeXMLCompatible. */
	public static String revertMakeXMLCompatible(String str) {
		if (str == null) {
			return null;
		}
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'")
				.replace("&quot;", "\"").replace("&amp;", "&");
	}

	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/** Parses a script or data file without fetching its DTD. */
	public static Document getDocumentFromFile(String strFileName)
			throws ParserConfigurationException, SAXException, IOException {
		File file = new File(strFileName);
		if (!file.isFile()) {
			throw new FileNotFoundException(strFileName);
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
		return dbf.newDocumentBuilder().parse(file);
	}

	private static Node findChild(Node node, String strName) {
		if (node == null) {
			return null;
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(strName)) {
				return child;
			}
		}
		return null;
	}

	/** The trimmed text of the named child element; throws when there is none. */
	public static String getChildByName(Node node, String strName) throws Exception {
		Node child = findChild(node, strName);
		if (child == null) {
			throw new Exception("Element <" + strName + "> not found");
		}
		return child.getTextContent().trim();
	}

	/** The trimmed text of the named child element, or strDefault when there is none. */
	public static String getChildByName(Node node, String strName, String strDefault) {
		Node child = findChild(node, strName);
		return child == null ? strDefault : child.getTextContent().trim();
	}

	/** The inner markup of node as text: child elements as markup, character data as its text. */
	public static String getInnerHTML(Node node) {
		StringBuilder sb = new StringBuilder();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			appendMarkup(sb, child);
		}
		return sb.toString();
	}

	private static void appendMarkup(StringBuilder sb, Node node) {
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			sb.append('<').append(node.getNodeName());
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				sb.append(' ').append(attr.getNodeName()).append("=\"")
						.append(escapeText(attr.getNodeValue()).replace("\"", "&quot;")).append('"');
			}
			if (node.getFirstChild() == null) {
				sb.append("/>");
			} else {
				sb.append('>').append(getInnerHTML(node)).append("</").append(node.getNodeName()).append('>');
			}
			break;
		case Node.TEXT_NODE:
			sb.append(node.getNodeValue());
			break;
		case Node.CDATA_SECTION_NODE:
			sb.append(node.getNodeValue());
			break;
		case Node.ENTITY_REFERENCE_NODE:
			sb.append('&').append(node.getNodeName()).append(';');
			break;
		case Node.COMMENT_NODE:
			sb.append("<!--").append(node.getNodeValue()).append("-->");
			break;
		default:
			break;
		}
	}

	private static String escapeText(String str) {
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The text of the first node matching strXPath; throws when there is none. */
	public static String getTextByXPath(Document doc, String strXPath) throws Exception {
		Node node = (Node) XPathFactory.newInstance().newXPath().evaluate(strXPath, doc, XPathConstants.NODE);
		if (node == null) {
			throw new Exception("No node found for " + strXPath);
		}
		return node.getTextContent();
	}

	public static int getIntFromString(String str, int iDefault) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return iDefault;
		}
	}

	/** Escapes a value for a single-quoted JavaScript string. */
	public static String preprocessSeleniumParameter(String str) {
		if (str == null) {
			return null;
		}
		return str.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

	/** Null-safe equality. */
	public static boolean isEqual(String expected, String actual) {
		return expected == null ? actual == null : expected.equals(actual);
	}

	/** Records the start time of the current step of this thread. */
	public static void printStartInfoToPerfLog(String strInfo) {
		perfStart.set(System.currentTimeMillis());
	}

	/** Appends the step text and its elapsed milliseconds to perf.log. */
	public static synchronized void printFinishInfoToPerfLog(String strInfo) {
		Long start = perfStart.get();
		long elapsed = start == null ? 0 : System.currentTimeMillis() - start;
		try (FileWriter fw = new FileWriter(PERF_LOG, true)) {
			fw.write(strInfo + "\t" + elapsed + " ms" + System.lineSeparator());
		} catch (IOException e) {
			printToStandardOut(e);
		}
	}

	/**
	 * True when at most tolerance percent of the pixels differ; pixels outside the smaller image
	 * count as differing. Unless the images are identical a difference image (differing pixels
	 * red) is written to the first output file.
	 */
	public static boolean compareImages(String strStdImage, String strNewImage, List<String> outputFiles,
			double tolerance) throws Exception {
		BufferedImage std = readImage(strStdImage);
		BufferedImage img = readImage(strNewImage);
		int w = Math.max(std.getWidth(), img.getWidth());
		int h = Math.max(std.getHeight(), img.getHeight());
		BufferedImage diff = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		long count = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean bInStd = x < std.getWidth() && y < std.getHeight();
				boolean bInNew = x < img.getWidth() && y < img.getHeight();
				if (bInStd && bInNew && std.getRGB(x, y) == img.getRGB(x, y)) {
					// faded copy of the matching pixel
					int rgb = img.getRGB(x, y);
					int r = (((rgb >> 16) & 0xff) + 255) / 2, g = (((rgb >> 8) & 0xff) + 255) / 2, b = ((rgb & 0xff) + 255) / 2;
					diff.setRGB(x, y, (r << 16) | (g << 8) | b);
				} else {
					diff.setRGB(x, y, 0xff0000);
					count++;
				}
			}
		}
		if (count > 0 && outputFiles != null && !outputFiles.isEmpty()) {
			File output = new File(outputFiles.get(0));
			if (output.getParentFile() != null) {
				output.getParentFile().mkdirs();
			}
			ImageIO.write(diff, "png", output);
		}
		return count * 100.0 <= tolerance * w * h;
	}

	private static BufferedImage readImage(String strFileName) throws Exception {
		File file = new File(strFileName);
		if (!file.isFile()) {
			throw new FileNotFoundException("Image " + strFileName + " not found");
		}
		BufferedImage img = ImageIO.read(file);
		if (img == null) {
			throw new Exception("Unreadable image " + strFileName);
		}
		return img;
	}

	/** A data URL of the PNG file for an img src; "" when it cannot be read. */
	public static String getBase64StringFromImage(File file) {
		try {
			return "data:image/png;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			printToStandardOut(e);
			return "";
		}
	}

	public static final String MISMATCH_BEGIN = "<font color='red'>";
	public static final String MISMATCH_END = "</font>";

	/**
	 * Marks in place where the two strings differ: the part between their common prefix and suffix
	 * is wrapped in a red font tag. Escapes such as "&amp;" are never split.
	 */
	public static void markMismatch(String[] arr) {
		String a = arr[0], b = arr[1];
		int min = Math.min(a.length(), b.length());
		int pre = 0;
		while (pre < min && a.charAt(pre) == b.charAt(pre)) {
			pre++;
		}
		// do not cut inside an escape
		int amp = a.lastIndexOf('&', pre - 1);
		if (amp >= 0 && a.indexOf(';', amp) >= pre) {
			pre = amp;
		}
		int suf = 0;
		while (suf < min - pre && a.charAt(a.length() - 1 - suf) == b.charAt(b.length() - 1 - suf)) {
			suf++;
		}
		String tail = a.substring(a.length() - suf);
		int semi = tail.indexOf(';');
		if (semi >= 0 && (tail.indexOf('&') < 0 || tail.indexOf('&') > semi)) {
			suf -= semi + 1;
		}
		arr[0] = mark(a, pre, suf);
		arr[1] = mark(b, pre, suf);
	}

	private static String mark(String str, int pre, int suf) {
		if (pre >= str.length() - suf) {
			return str;
		}
		return str.substring(0, pre) + MISMATCH_BEGIN + str.substring(pre, str.length() - suf) + MISMATCH_END
				+ str.substring(str.length() - suf);
	}
}
