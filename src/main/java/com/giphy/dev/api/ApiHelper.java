/*
 * Static helpers for the API layer: RxJava pipelines that flatten catalog presets, compare a
 * fetched catalog with a stored one, and delete files, plus stream copying, Open Graph image
 * lookup in an HTML response, and sticker key building. The Rx pipelines are built from this
 * package's singleton function objects.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Catalog;
import com.giphy.dev.model.collection.Preset;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

public final class ApiHelper {
  static rx.Observable<List<Preset>> getItems(Catalog catalog) {
    return rx.Observable.from(catalog.getCollections())
        .flatMapIterable(GetMediaListFunction.getInstance())
        .toList();
  }

  /**
   * Zips the fetched presets with the stored ones into CommonUtils.difference and calls
   * setNew(true) on each preset of that result. It emits true only when the result held any
   * presets: two presets give count 2 and true, none give 0 and false.
   */
  static rx.Observable<Boolean> compareLists(Catalog storedCatalog, Catalog fetchedCatalog) {
    return getItems(fetchedCatalog)
        .zipWith(getItems(storedCatalog), ListMergeFunction.getInstance())
        .flatMap(ListToObservableFunction.getInstance())
        .doOnNext(MarkAsSeenAction.getInstance())
        .count()
        .map(PositiveCountFunction.getInstance());
  }

  /**
   * Copies in 8 KiB chunks until read returns -1, then syncs the file descriptor so the bytes
   * reach storage before returning; closing both streams is left to the caller.
   */
  public static void copyStream(InputStream instream, FileOutputStream fileOutputStream) throws IOException {
    byte[] b = new byte[8 * 1024];
    int count;
    while ((count = instream.read(b)) != -1) {
      fileOutputStream.write(b, 0, count);
    }
    fileOutputStream.getFD().sync();
  }

  static rx.Subscription deleteFiles(rx.Observable<File[]> listFiles) {
    return listFiles
        .flatMapIterable(FileArrayToListFunction.getInstance())
        .subscribe(FileDeleteAction2.getInstance());
  }

  // reads the og:image meta property of the page and resolves it against the page url
  static okhttp3.HttpUrl extractImageUrl(okhttp3.Response response, okhttp3.MediaType mediaType) throws IOException {
    String targetUrl = response.request().url().toString();
    String charsetName = getCharsetName(mediaType);
    // Jsoup keeps meta tags whose property starts with og:image, then those matching og:image at
    // the end or og:image:url; attr yields the first match's content, or an empty string when none
    // has one.
    String imgUrl = org.jsoup.Jsoup.parse(response.body().byteStream(), charsetName, targetUrl)
        .select("meta[property^=og:image]")
        .select("[property~=og:image($|(:url))]")
        .attr("content");
    if (imgUrl.isEmpty()) {
      throw new IOException("No og:image(:url) property found");
    }

    String absolutePath = org.jsoup.helper.StringUtil.resolve(targetUrl, imgUrl);
    okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(absolutePath);
    if (url == null) {
      throw new IOException("Invalid image url " + absolutePath);
    }

    return url;
  }

  static String getCharsetName(okhttp3.MediaType mediaType) {
    Charset charset = mediaType.charset();
    // Null when the Content-Type has no charset parameter, which lets Jsoup detect the encoding
    // itself.
    return charset != null
        ? charset.name()
        : null;
  }

  static void downloadToFile(okhttp3.Response response, File destination) throws IOException {
    try (
        FileOutputStream fileOutputStream = new FileOutputStream(destination);
        InputStream is = response.body().byteStream()
    ) {
      copyStream(is, fileOutputStream);
    }
  }

  static boolean isStickerKey(String stickerId) {
    // Literal substring test, so the output of toStickerKey(42), "42^.sticker.", passes.
    return stickerId.contains("^.sticker.");
  }

  static String toStickerKey(int stickerId) {
    return stickerId + "^.sticker.";
  }
}
