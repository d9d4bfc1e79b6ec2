/*
 * Collects WhatsApp status files, MP4 videos and JPEG images, into the inherited formats lists,
 * choosing how to read storage by API level. On Android R and later it reads a document tree whose
 * Uri was saved in preferences under whatsapp_uri. Below R it lists the WhatsApp .Statuses folder
 * directly and turns each file into a FileProvider content Uri. Each accepted file appends one
 * entry to each of four parallel lists, so one index refers to the same file in all of them.
 * whatsAppStatusAnalyzed is called after a completed scan.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus.Utills;

import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.valrinor.allinonesocialnetwork.Downloader.util.FileUtil;
import com.valrinor.allinonesocialnetwork.Downloader.util.StatusExtractor;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;

import java.io.File;

public class FetchWhatsAppStatus extends StatusExtractor {

    public static  final String WHATSAPP = "Android/media/com.whatsapp";
    public static  final String SUFFIX_PATH = File.separator+"Media"+File.separator+".Statuses";
    String TAG=":WhatsApp";
    public FetchWhatsAppStatus() {
        super("WhatsApp");
    }

    @Override
    public void analyze(String suffix) {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
            analyzeAboveR();
        }else{
            analyzeBelowR();
        }
    }

    public  Uri getWhatsAppUri()  {
       String uri = PersistanceMemory.getSavedPreferences(getContext(),"whatsapp_uri");
       // Null when nothing has been saved under whatsapp_uri yet.
       if(uri==null)return null;
       return Uri.parse(uri);
    }

    void analyzeAboveR(){
        Uri whatsAppStatusUri=getWhatsAppUri();
        DocumentFile documentFile = DocumentFile.fromTreeUri(getContext(),whatsAppStatusUri);
        DocumentFile[] files = documentFile.listFiles();
        for(DocumentFile file : files){
         fetchDetailsOfFile(file);
        }
        whatsAppStatusAnalyzed();
    }

    void analyzeBelowR(){
        String WASPath = FileUtil.getExternalStoragePublicDirectory(getContext(), "WhatsApp") + SUFFIX_PATH;
        File wASPathFile = new File(WASPath);
        File[] files = wASPathFile.listFiles();
        // Returns without calling whatsAppStatusAnalyzed when the listing is null, the folder is
        // missing or unreadable, or it holds no files.
        if (files != null) {
            // check if WhatsApp Status folder exists
            if (!wASPathFile.exists() || !wASPathFile.canRead()) {
                return;
            }else if(files.length <=0){
                return;
            }else{
                fetchDetails(wASPathFile);
            }
        }
    }

    void fetchDetails(File wASPathFile){
        for(File file: wASPathFile.listFiles())
            fetchDetailsOfFile(file);
        whatsAppStatusAnalyzed();
    }

    void fetchDetailsOfFile(File file){
        // The type comes from the extension, so a.mp4 maps to video/mp4 and a.jpg to image/jpeg; a
        // file with an unknown extension gets null and is skipped.
        String fileExtention= MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType= MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtention);
        if(mimeType==null)return;
        // The authority must match a FileProvider declared for this app.
        String fileURI= FileProvider.getUriForFile(getContext(),"com.valrinor.allinonesocialnetwork.provider",file).toString();
        if(mimeType.equals("video/mp4")) {
            formats.mainFileURLs.add(fileURI);
            formats.thumbNailsURL.add(fileURI);
            // Both types store their byte length in videoSizes, so every list grows by exactly one
            // per accepted file.
            formats.videoSizes.add(file.length());
            formats.fileMime.add("video/mp4");
        }else if(mimeType.equals("image/jpeg")) {
            formats.mainFileURLs.add(fileURI);
            formats.thumbNailsURL.add(fileURI);
            formats.videoSizes.add(file.length());
            formats.fileMime.add("image/jpeg");
        }


    }

    /**
     * Makes the same selection for document-tree entries, but uses the type the provider reports
     * rather than an extension lookup, and keeps the entry's own content Uri.
     */
    void fetchDetailsOfFile(DocumentFile documentFile){
        String mimeType= documentFile.getType();
        if(mimeType==null)return;
        String fileUri= documentFile.getUri().toString();
        if(mimeType.equals("video/mp4")) {
            formats.mainFileURLs.add(fileUri);
            formats.thumbNailsURL.add(fileUri);
            formats.videoSizes.add(documentFile.length());
            formats.fileMime.add("video/mp4");
        }else if(mimeType.equals("image/jpeg")) {
            formats.mainFileURLs.add(fileUri);
            formats.thumbNailsURL.add(fileUri);
            formats.videoSizes.add(documentFile.length());
            formats.fileMime.add("image/jpeg");
        }
    }
}
