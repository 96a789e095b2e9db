package com.ralrerix.web.objects;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Intelligence Server SDK's WebObjectSource: looks objects up in an in-process
 * catalogue read once from a text file, by default stubs/iserver-catalog.txt in the working
 * directory, or the file named by the system property ralrerix.catalog. One object per line:
 * id|type|subtype|default view mode|name|parent folder id (empty for a root folder); blank
 * lines and lines starting with # are skipped; numbers may be written 0x...
 */
public class WebObjectSource {

	static final int TYPE_FOLDER = 8;

	private static Map<String, String[]> catalogue = null;

	/** Returns the object with that id and type; blockCount is ignored. */
	public WebObjectInfo getObject(String strID, int iType, int iBlockCount, boolean bPopulate) throws WebObjectsException {
		WebObjectInfo info = lookUp(strID);
		if (info == null || info.iType != iType) {
			throw new WebObjectsException("No object " + strID + " of type " + iType);
		}
		if (bPopulate && info instanceof WebFolder) {
			((WebFolder) info).populate();
		}
		return info;
	}

	public WebObjectInfo getObject(String strID, int iType, boolean bPopulate) throws WebObjectsException {
		return getObject(strID, iType, 0, bPopulate);
	}

	/** A fresh object for that id, or null. */
	static WebObjectInfo lookUp(String strID) {
		String[] row = rows().get(strID);
		return row == null ? null : make(row);
	}

	static List<WebObjectInfo> childrenOf(String strFolderID) {
		List<WebObjectInfo> children = new ArrayList<WebObjectInfo>();
		for (String[] row : rows().values()) {
			if (strFolderID.equals(row[5])) {
				children.add(make(row));
			}
		}
		return children;
	}

	private static WebObjectInfo make(String[] row) {
		int iType = Integer.decode(row[1]);
		int iSubtype = Integer.decode(row[2]);
		String strParentID = row[5].isEmpty() ? null : row[5];
		if (iType == TYPE_FOLDER) {
			return new WebFolder(row[0], iSubtype, row[4], strParentID);
		}
		return new WebObjectInfo(row[0], iType, iSubtype, Integer.decode(row[3]), row[4], strParentID);
	}

	private static synchronized Map<String, String[]> rows() {
		if (catalogue == null) {
			File file = new File(System.getProperty("ralrerix.catalog", "stubs/iserver-catalog.txt"));
			Map<String, String[]> map = new LinkedHashMap<String, String[]>();
			try {
				for (String strLine : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					if (strLine.trim().isEmpty() || strLine.startsWith("#")) {
						continue;
					}
					String[] row = strLine.split("\\|", -1);
					for (int i = 0; i < row.length; i++) {
						row[i] = row[i].trim();
					}
					map.put(row[0], row);
				}
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read the catalogue " + file.getAbsolutePath(), e);
			}
			catalogue = map;
		}
		return catalogue;
	}
}
