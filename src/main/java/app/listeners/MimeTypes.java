/*
 * Builds a static table from lowercase file extension to MIME type, which BlobSaveDialogListener
 * reads to label the blob it fetches, plus a MIME-to-extension table that is filled once during
 * class initialization and then dropped. Both tables use double-brace initialization: an anonymous
 * HashMap subclass whose instance initializer calls its own put wrapper. Each wrapper throws
 * IllegalArgumentException on a repeated key, so a duplicate entry in either list makes class
 * initialization fail, and the first use of MimeTypes then throws instead of returning a lookup.
 */
package app.listeners;

import java.util.HashMap;

public class MimeTypes {
    /**
     * The outer braces make an anonymous HashMap subclass and the inner braces are its instance
     * initializer, which runs after the HashMap(200) constructor so put already works; capacity
     * 200 rounds up to 256 buckets with a resize threshold of 192 at the default load factor,
     * above the 173 entries added, so the table does not rehash while filling.
     */
    public static final HashMap<String, String> mimeByExtension = new HashMap<String, String>(200) {{
        // Keys are lowercase with no leading dot; BlobSaveDialogListener lowercases the dialog
        // item before get, so "PNG" finds "png", but an item written as ".png" would miss and fall
        // back to application/octet-stream.
        addExtension("xul", "application/vnd.mozilla.xul+xml");
        addExtension("json", "application/json");
        addExtension("ice", "x-conference/x-cooltalk");
        addExtension("movie", "video/x-sgi-movie");
        addExtension("avi", "video/x-msvideo");
        addExtension("wmv", "video/x-ms-wmv");
        // Several extensions may share one type, as m4u and mxu do here; only a repeated extension
        // key trips the duplicate check in addExtension.
        addExtension("m4u", "video/vnd.mpegurl");
        addExtension("mxu", "video/vnd.mpegurl");
        addExtension("htc", "text/x-component");
        addExtension("etx", "text/x-setext");
        addExtension("wmls", "text/vnd.wap.wmlscript");
        addExtension("wml", "text/vnd.wap.wml");
        addExtension("tsv", "text/tab-separated-values");
        addExtension("sgm", "text/sgml");
        addExtension("sgml", "text/sgml");
        addExtension("css", "text/css");
        addExtension("ifb", "text/calendar");
        addExtension("ics", "text/calendar");
        addExtension("wrl", "model/vrml");
        addExtension("vrlm", "model/vrml");
        addExtension("silo", "model/mesh");
        addExtension("mesh", "model/mesh");
        addExtension("msh", "model/mesh");
        addExtension("iges", "model/iges");
        addExtension("igs", "model/iges");
        addExtension("rgb", "image/x-rgb");
        addExtension("ppm", "image/x-portable-pixmap");
        addExtension("pgm", "image/x-portable-graymap");
        addExtension("pbm", "image/x-portable-bitmap");
        addExtension("pnm", "image/x-portable-anymap");
        addExtension("ico", "image/x-icon");
        addExtension("ras", "image/x-cmu-raster");
        addExtension("wbmp", "image/vnd.wap.wbmp");
        addExtension("djv", "image/vnd.djvu");
        addExtension("djvu", "image/vnd.djvu");
        addExtension("svg", "image/svg+xml");
        addExtension("ief", "image/ief");
        addExtension("cgm", "image/cgm");
        addExtension("bmp", "image/bmp");
        addExtension("xyz", "chemical/x-xyz");
        addExtension("pdb", "chemical/x-pdb");
        addExtension("ra", "audio/x-pn-realaudio");
        addExtension("ram", "audio/x-pn-realaudio");
        addExtension("m3u", "audio/x-mpegurl");
        addExtension("aifc", "audio/x-aiff");
        addExtension("aif", "audio/x-aiff");
        addExtension("aiff", "audio/x-aiff");
        addExtension("mp3", "audio/mpeg");
        addExtension("mp2", "audio/mpeg");
        addExtension("mp1", "audio/mpeg");
        addExtension("mpga", "audio/mpeg");
        addExtension("kar", "audio/midi");
        addExtension("mid", "audio/midi");
        addExtension("midi", "audio/midi");
        addExtension("dtd", "application/xml-dtd");
        addExtension("xsl", "application/xml");
        addExtension("xml", "application/xml");
        addExtension("xslt", "application/xslt+xml");
        addExtension("xht", "application/xhtml+xml");
        addExtension("xhtml", "application/xhtml+xml");
        addExtension("src", "application/x-wais-source");
        addExtension("ustar", "application/x-ustar");
        addExtension("ms", "application/x-troff-ms");
        addExtension("me", "application/x-troff-me");
        addExtension("man", "application/x-troff-man");
        addExtension("roff", "application/x-troff");
        addExtension("tr", "application/x-troff");
        addExtension("t", "application/x-troff");
        addExtension("texi", "application/x-texinfo");
        addExtension("texinfo", "application/x-texinfo");
        addExtension("tex", "application/x-tex");
        addExtension("tcl", "application/x-tcl");
        addExtension("sv4crc", "application/x-sv4crc");
        addExtension("sv4cpio", "application/x-sv4cpio");
        addExtension("sit", "application/x-stuffit");
        addExtension("swf", "application/x-shockwave-flash");
        addExtension("shar", "application/x-shar");
        addExtension("sh", "application/x-sh");
        addExtension("cdf", "application/x-netcdf");
        addExtension("nc", "application/x-netcdf");
        addExtension("latex", "application/x-latex");
        addExtension("skm", "application/x-koan");
        addExtension("skt", "application/x-koan");
        addExtension("skd", "application/x-koan");
        addExtension("skp", "application/x-koan");
        addExtension("js", "application/x-javascript");
        addExtension("hdf", "application/x-hdf");
        addExtension("gtar", "application/x-gtar");
        addExtension("spl", "application/x-futuresplash");
        addExtension("dvi", "application/x-dvi");
        addExtension("dxr", "application/x-director");
        addExtension("dir", "application/x-director");
        addExtension("dcr", "application/x-director");
        addExtension("csh", "application/x-csh");
        addExtension("cpio", "application/x-cpio");
        addExtension("pgn", "application/x-chess-pgn");
        addExtension("vcd", "application/x-cdlink");
        addExtension("bcpio", "application/x-bcpio");
        addExtension("rm", "application/vnd.rn-realmedia");
        addExtension("ppt", "application/vnd.ms-powerpoint");
        addExtension("mif", "application/vnd.mif");
        addExtension("apk", "application/vnd.android.package-archive");
        addExtension("grxml", "application/srgs+xml");
        addExtension("gram", "application/srgs");
        addExtension("smil", "application/smil");
        addExtension("smi", "application/smil");
        addExtension("rdf", "application/rdf+xml");
        addExtension("ogg", "application/x-ogg");
        addExtension("oda", "application/oda");
        // These six, like exe, dll and class further down, resolve to application/octet-stream,
        // the same type BlobSaveDialogListener uses when an extension has no entry, so for lookups
        // they give the same result as being absent.
        addExtension("dmg", "application/octet-stream");
        addExtension("lzh", "application/octet-stream");
        addExtension("so", "application/octet-stream");
        addExtension("lha", "application/octet-stream");
        addExtension("dms", "application/octet-stream");
        addExtension("bin", "application/octet-stream");
        addExtension("mathml", "application/mathml+xml");
        addExtension("cpt", "application/mac-compactpro");
        addExtension("hqx", "application/mac-binhex40");
        addExtension("jnlp", "application/jnlp");
        addExtension("ez", "application/andrew-inset");
        // Source, script and data formats such as c, java, bat and csv all resolve to text/plain,
        // so a csv export is labelled text/plain rather than a spreadsheet type.
        addExtension("txt", "text/plain");
        addExtension("ini", "text/plain");
        addExtension("c", "text/plain");
        addExtension("h", "text/plain");
        addExtension("cpp", "text/plain");
        addExtension("cxx", "text/plain");
        addExtension("cc", "text/plain");
        addExtension("chh", "text/plain");
        addExtension("java", "text/plain");
        addExtension("csv", "text/plain");
        addExtension("bat", "text/plain");
        addExtension("cmd", "text/plain");
        addExtension("asc", "text/plain");
        addExtension("rtf", "text/rtf");
        addExtension("rtx", "text/richtext");
        addExtension("html", "text/html");
        addExtension("htm", "text/html");
        addExtension("zip", "application/zip");
        addExtension("rar", "application/x-rar-compressed");
        addExtension("gzip", "application/x-gzip");
        addExtension("gz", "application/x-gzip");
        addExtension("tgz", "application/tgz");
        addExtension("tar", "application/x-tar");
        addExtension("gif", "image/gif");
        // jpeg, jpg and jpe share image/jpeg; the reverse table below pairs this type with jpg
        // only.
        addExtension("jpeg", "image/jpeg");
        addExtension("jpg", "image/jpeg");
        addExtension("jpe", "image/jpeg");
        addExtension("tiff", "image/tiff");
        addExtension("tif", "image/tiff");
        // Example lookup: a dialog item "PNG" becomes "png", get returns "image/png", and that
        // string is written both into the XHR Content-type header and into the mime variable
        // passed to getBase64FromBlobData.
        addExtension("png", "image/png");
        addExtension("au", "audio/basic");
        addExtension("snd", "audio/basic");
        addExtension("wav", "audio/x-wav");
        addExtension("mov", "video/quicktime");
        addExtension("qt", "video/quicktime");
        addExtension("mpeg", "video/mpeg");
        addExtension("mpg", "video/mpeg");
        addExtension("mpe", "video/mpeg");
        addExtension("abs", "video/mpeg");
        addExtension("doc", "application/msword");
        // Values are pasted inside single-quoted JavaScript literals by BlobSaveDialogListener, so
        // they must stay free of quote characters; none in this table contains one.
        addExtension("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        addExtension("odt", "application/vnd.oasis.opendocument.text");
        addExtension("xls", "application/vnd.ms-excel");
        addExtension("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        addExtension("ods", "application/vnd.oasis.opendocument.spreadsheet");
        addExtension("eps", "application/postscript");
        addExtension("ai", "application/postscript");
        addExtension("ps", "application/postscript");
        addExtension("pdf", "application/pdf");
        addExtension("exe", "application/octet-stream");
        addExtension("dll", "application/octet-stream");
        addExtension("class", "application/octet-stream");
        addExtension("jar", "application/java-archive");
    }

        // Declared inside the anonymous subclass, so only its initializer calls it; the field's
        // static type is plain HashMap, so callers elsewhere see only the standard map methods.
        public final void addExtension(String extension, String mimetype) {
            // put returns the value previously stored under the key, or null if there was none;
            // since no value in the table is null, a non-null return means the extension was
            // already present, so a second addExtension("jpg", ...) would get "image/jpeg" back
            // and throw.
            if (put(extension, mimetype) != null) {
                // Thrown from a static field initializer, this surfaces as
                // ExceptionInInitializerError on the first access to MimeTypes and
                // NoClassDefFoundError on later accesses, so a duplicate breaks every lookup
                // rather than silently overwriting.
                throw new IllegalArgumentException("Duplicated extension: " + extension);
            }
        }
    };


    // The reverse table is built (and checked for duplicates) but not kept
    static {
        // Runs after mimeByExtension is assigned because static initializers execute in source
        // order, so if the forward table throws, this block never runs; its 112 entries stay under
        // the 192 resize threshold that capacity 200 gives.
        new HashMap<String, String>(200) {{

        // Arguments are reversed relative to addExtension, type first and extension second,
        // because the type is the key here.
        addMimeType("application/vnd.mozilla.xul+xml", "xul");
        addMimeType("application/json", "json");
        addMimeType("x-conference/x-cooltalk", "ice");
        addMimeType("video/x-sgi-movie", "movie");
        addMimeType("video/x-msvideo", "avi");
        addMimeType("video/x-ms-wmv", "wmv");
        // Each type is listed once with a single chosen extension; m4u is paired with
        // video/vnd.mpegurl and mxu is left out, since listing both would repeat the key and
        // throw.
        addMimeType("video/vnd.mpegurl", "m4u");
        addMimeType("text/x-component", "htc");
        addMimeType("text/x-setext", "etx");
        addMimeType("text/vnd.wap.wmlscript", "wmls");
        addMimeType("text/vnd.wap.wml", "wml");
        addMimeType("text/tab-separated-values", "tsv");
        addMimeType("text/sgml", "sgml");
        addMimeType("text/css", "css");
        addMimeType("text/calendar", "ics");
        addMimeType("model/vrml", "vrlm");
        addMimeType("model/mesh", "mesh");
        addMimeType("model/iges", "iges");
        addMimeType("image/x-rgb", "rgb");
        addMimeType("image/x-portable-pixmap", "ppm");
        addMimeType("image/x-portable-graymap", "pgm");
        addMimeType("image/x-portable-bitmap", "pbm");
        addMimeType("image/x-portable-anymap", "pnm");
        addMimeType("image/x-icon", "ico");
        addMimeType("image/x-cmu-raster", "ras");
        addMimeType("image/vnd.wap.wbmp", "wbmp");
        addMimeType("image/vnd.djvu", "djvu");
        addMimeType("image/svg+xml", "svg");
        addMimeType("image/ief", "ief");
        addMimeType("image/cgm", "cgm");
        addMimeType("image/bmp", "bmp");
        addMimeType("chemical/x-xyz", "xyz");
        addMimeType("chemical/x-pdb", "pdb");
        addMimeType("audio/x-pn-realaudio", "ra");
        addMimeType("audio/x-mpegurl", "m3u");
        // Of aifc, aif and aiff in the forward table, only aiff is paired with audio/x-aiff here.
        addMimeType("audio/x-aiff", "aiff");
        addMimeType("audio/mpeg", "mp3");
        addMimeType("audio/midi", "midi");
        addMimeType("application/xml-dtd", "dtd");
        addMimeType("application/xml", "xml");
        addMimeType("application/xslt+xml", "xslt");
        addMimeType("application/xhtml+xml", "xhtml");
        addMimeType("application/x-wais-source", "src");
        addMimeType("application/x-ustar", "ustar");
        addMimeType("application/x-troff-ms", "ms");
        addMimeType("application/x-troff-me", "me");
        addMimeType("application/x-troff-man", "man");
        addMimeType("application/x-troff", "roff");
        addMimeType("application/x-texinfo", "texi");
        addMimeType("application/x-tex", "tex");
        addMimeType("application/x-tcl", "tcl");
        addMimeType("application/x-sv4crc", "sv4crc");
        addMimeType("application/x-sv4cpio", "sv4cpio");
        addMimeType("application/x-stuffit", "sit");
        addMimeType("application/x-shockwave-flash", "swf");
        addMimeType("application/x-shar", "shar");
        addMimeType("application/x-sh", "sh");
        addMimeType("application/x-netcdf", "cdf");
        addMimeType("application/x-latex", "latex");
        addMimeType("application/x-koan", "skm");
        addMimeType("application/x-javascript", "js");
        addMimeType("application/x-hdf", "hdf");
        addMimeType("application/x-gtar", "gtar");
        addMimeType("application/x-futuresplash", "spl");
        addMimeType("application/x-dvi", "dvi");
        addMimeType("application/x-director", "dir");
        addMimeType("application/x-csh", "csh");
        addMimeType("application/x-cpio", "cpio");
        addMimeType("application/x-chess-pgn", "pgn");
        addMimeType("application/x-cdlink", "vcd");
        addMimeType("application/x-bcpio", "bcpio");
        addMimeType("application/vnd.rn-realmedia", "rm");
        addMimeType("application/vnd.ms-powerpoint", "ppt");
        addMimeType("application/vnd.mif", "mif");
        addMimeType("application/vnd.android.package-archive", "apk");
        addMimeType("application/srgs+xml", "grxml");
        addMimeType("application/srgs", "gram");
        addMimeType("application/smil", "smil");
        addMimeType("application/rdf+xml", "rdf");
        addMimeType("application/x-ogg", "ogg");
        addMimeType("application/oda", "oda");
        addMimeType("application/mathml+xml", "mathml");
        addMimeType("application/mac-compactpro", "cpt");
        addMimeType("application/mac-binhex40", "hqx");
        addMimeType("application/jnlp", "jnlp");
        addMimeType("application/andrew-inset", "ez");
        // text/plain appears once and is paired with txt, though the forward table maps thirteen
        // extensions to it.
        addMimeType("text/plain", "txt");
        addMimeType("text/rtf", "rtf");
        addMimeType("text/richtext", "rtx");
        addMimeType("text/html", "html");
        addMimeType("application/zip", "zip");
        addMimeType("application/x-rar-compressed", "rar");
        addMimeType("application/x-gzip", "gzip");
        addMimeType("application/tgz", "tgz");
        addMimeType("application/x-tar", "tar");
        addMimeType("image/gif", "gif");
        addMimeType("image/jpeg", "jpg");
        addMimeType("image/tiff", "tiff");
        addMimeType("image/png", "png");
        addMimeType("audio/basic", "au");
        addMimeType("audio/x-wav", "wav");
        addMimeType("video/quicktime", "mov");
        addMimeType("video/mpeg", "mpg");
        addMimeType("application/msword", "doc");
        addMimeType("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        addMimeType("application/vnd.oasis.opendocument.text", "odt");
        addMimeType("application/vnd.ms-excel", "xls");
        addMimeType("application/vnd.oasis.opendocument.spreadsheet", "ods");
        addMimeType("application/postscript", "ps");
        addMimeType("application/pdf", "pdf");
        // application/octet-stream is paired with exe only; adding another line for it, for
        // example with bin, would throw the duplicate error during class initialization.
        addMimeType("application/octet-stream", "exe");
        addMimeType("application/java-archive", "jar");

    }

        // Like addExtension, this lives in the anonymous subclass and is called only from its
        // initializer, which is the only place this map is ever referenced.
        public final void addMimeType(String mimetype, String extension) {
            // Same null-means-new-key test as addExtension; here it catches a MIME type given
            // twice, whatever extension it is paired with.
            if (put(mimetype, extension) != null) {
                throw new IllegalArgumentException("Duplicated Mimetype: " + mimetype);
            }
        }

    };
    }

}
