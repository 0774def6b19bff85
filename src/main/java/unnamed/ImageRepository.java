package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This is a singleton class that caches our
 * (image, and image group list), and misc information about images by
 * mapping their IDs to the appropriate reference. Call getInstance to
 * get an instance of the Repository.
 *
 */
public class ImageRepository {

    private static ImageRepository instance = null;
    /**
     * Region groups are kept as ArrayLists so that composite resources
     * can add several regions under the same name.
     */
    private Hashtable groups;
    private Hashtable images;

    /**
     * This media tracker is used to make sure
     * the image loaded into memory before
     * drawing it
     */
    private static MediaTracker mediaTracker;
    private static long imageCount;
    private static long totalImageBytes;
    private static boolean initialized = false;

    private static String imagePath;

    public ImageRepository() {
        groups = new Hashtable();
        images = new Hashtable();
        mediaTracker = new MediaTracker(null);
        imagePath = "";
        initialized = true;
    }

    public static ImageRepository getInstance() {
        if (instance == null)
            instance = new ImageRepository();
        return instance;
    }

    /**
     * MediaTracker requires a component to which
     * it will associate itself with.
     *
     * @param c the component the media tracker is bound to
     */
    public void initMediaTracker(Component c) {
        Logger.debug("Repository::InitializeMediaTracker : begin");
        mediaTracker = new MediaTracker(c);
    }

    public static void setImagePath(String pps) {
        imagePath = pps;
    }

    /**
     * Adds an ImageInformation object
     * to the repository.
     *
     * @return true if all went well,
     * false if image was already in
     * the repository.
     */
    public boolean addImageInfo(ImageAsset imgInf) {
        if (!images.containsKey(imgInf.ID.toLowerCase())) {
            images.put(imgInf.ID.toLowerCase(), imgInf);
            return true;
        }
        return false;
    }

    /**
     * Puts a region into a new group
     *
     * @param key           - Region's ID
     * @param givenRegion - Region itself
     */
    private void putRegion(String key, ImageRegion givenRegion) {
        ArrayList edited = new ArrayList();
        edited.add(givenRegion);
        groups.put(key.toLowerCase(), edited);
    }

    /**
     * Loads the info (name, array index, x,y,w,h) about the subimages that make up a
     * composite image (either loader or sprite) all setup in the repository
     *
     * @param compositeImgInf - the composite image object
     * @return always true; errors are logged
     */
    private boolean loadCompositeInfo(ImageAsset compositeImgInf) {
        Logger.debug("Loading composite info of composite: " + compositeImgInf.ID);
        try {
            String testingPathChange = "";
            if (AppContext.getInstance().usesImagesFolder()) {
                testingPathChange = "Images/";
            }
            File file = new File(ProjectSettings.getInstance().GetResourcePath() + testingPathChange + compositeImgInf.infofilepath);
            BufferedReader f1;
            f1 = new BufferedReader(new FileReader(file));
            Logger.debug("After creating file reader!: " + file.getAbsolutePath());
            //skip the header line
            f1.readLine();
            String line = f1.readLine();
            String prevLine = "";
            int lastIndexOf = -1;
            while (line != null) {
                String[] tok = FileUtils.splitTokens(line, "\t");
                //read name of region
                String grpname = tok[0].toLowerCase();
                int regionsize = Integer.parseInt(tok[1]);
                //create region array
                ArrayList s = new ArrayList();
                //read and load all regions that belong to this group
                for (int i = 0; i < regionsize; i++) {
                    line = f1.readLine();
                    tok = FileUtils.splitTokens(line, "\t");
                    int resourceLoadedAreaX = Integer.parseInt(tok[0]);
                    int resourceLoadedAreaY = Integer.parseInt(tok[1]);
                    int resourceLoadedAreaW = Integer.parseInt(tok[2]);
                    int resourceLoadedAreaH = Integer.parseInt(tok[3]);
                    ImageRegion mimg = new ImageRegion(compositeImgInf, resourceLoadedAreaX, resourceLoadedAreaY, resourceLoadedAreaW, resourceLoadedAreaH);
                    mimg.setLabel(grpname);
                    if (tok.length > 7) {
                        int clipX = Integer.parseInt(tok[4]);
                        int clipY = Integer.parseInt(tok[5]);
                        int clipW = Integer.parseInt(tok[6]);
                        int clipH = Integer.parseInt(tok[7]);
                        mimg.setClip(clipX, clipW, clipY, clipH);
                    }

                    s.add(mimg);
                }
                //add info for current group of regions as read now to our Repository
                if (groups.containsKey(grpname.toLowerCase())) {
                    Logger.debug("adding already existing resource!: " + grpname);
                    ArrayList already = (ArrayList) groups.get(grpname.toLowerCase());
                    already.addAll(s);
                    groups.remove(grpname.toLowerCase());
                    groups.put(grpname.toLowerCase(), already);
                } else {
                    Logger.debug("adding new existing resource!: " + grpname);
                    groups.put(grpname.toLowerCase(), s);
                }

                line = f1.readLine();
            }
        } catch (Exception ex) {
            Logger.logException("exception caught in the LoadCompositeInfo() ", ex);
        }
        Logger.debug("end");

        return true;
    }

    /**
     * Adds an AudioClip object to the repository.
     *
     * @param m the AudioClip instance to store.
     */
    public boolean addAudioClip(AudioClip m) {
        groups.put(m.ID.toLowerCase(), m);
        return true;
    }

    /**
     * Adds a LocalImageGroup object
     * to the repository.
     *
     * @param grp The group to add
     * @return true if all went well,
     * false if image was already in
     * the repository.
     */
    public boolean addImageGroup(BitmapFont grp) {
        if (!groups.containsKey(grp.ID.toLowerCase())) {
            groups.put(grp.ID.toLowerCase(), grp);
            return true;
        }
        return false;
    }

    /**
     * Removes an ImageInformation object
     * from the repository.
     *
     * @param id ImageInformstion ID to remove
     */
    public boolean removeImageInfo(String id) {
        if (images.containsKey(id)) {
            images.remove(id);
            return true;
        }
        return false;
    }

    /**
     * Removes an LocalImageGroup object
     * from the repository by key.
     *
     * @param id ImageGroup ID to remove
     */
    public boolean removeGroup(String id) {
        if (groups.containsKey(id.toLowerCase())) {
            groups.remove(id.toLowerCase());
            return true;
        }
        return false;
    }

    /**
     * Removes an LocalImageGroup object
     * from the repository by key.
     *
     * @param id ImageGroup ID to remove
     */
    public boolean removeGroupByName(String id) {
        if (groups.containsKey(id.toLowerCase())) {
            groups.remove(id.toLowerCase());
            return true;
        }
        return false;
    }

    /**
     * Removes an ImageGroup object
     * from the repository.
     *
     * @param group ImageGroup to remove
     */
    public boolean removeImageGroup(BitmapFont group) {
        if (groups.containsKey(group.ID.toLowerCase())) {
            groups.remove(group.ID.toLowerCase());
            return true;
        }
        return false;
    }

    /**
     * Returns the ArrayList of ImageRegion associated
     * with the sprite designated by the given name. If
     * this name is not in the repository, an exception is
     * reported and a filler list of missing image images is returned
     *
     * @param name - name of image group/sprite
     * @return array of ImageRegions or a filler list if an exception is caught
     */
    public ArrayList getRegionList(String name) {
        try {
            name = name.toLowerCase();
            ArrayList result2 = (ArrayList) groups.get(name);

            if (result2 == null) {
                throw new Exception();
            }
            return result2;
        }
        catch (Exception e) {
            Logger.logException("Image group with name " + name + " is not in the repository. " + "Exception shown below:", e);
            ArrayList missingList = new ArrayList();
            //fill the list with the missing image region 30 times
            ImageRegion missingRegion = getMissingRegion();
            for (int i = 0; i < 30; i++)
                missingList.add(missingRegion);
            return missingList;
        }
    }

    /**
     * Returns an array of ImageRegions associated
     * with the sprite designated by the given name. If
     * this name is not in the repository, an exception is
     * reported and a filler list of missing image images is returned
     *
     * @param name - name of image group/sprite
     * @return array of ImageRegions or a filler list if an exception is caught
     */
    public ImageRegion[] getRegionArray(String name) {
        ArrayList il = getRegionList(name);
        ImageRegion[] g = new ImageRegion[il.size()];
        il.toArray(g);
        return g;
    }

    /**
     * Returns an the first ImageRegion associated
     * with the sprite designated by the given name. If
     * this name is not in the repository, an exception is
     * reported and the missing image region is returned
     *
     * @param name - name of image group/sprite
     * @return the first ImageRegion or the missing image region if an exception is caught
     */
    public ImageRegion getRegion(String name) {
        try {
            name = name.toLowerCase();
            ArrayList result = new ArrayList();
            result = (ArrayList) groups.get(name);
            ImageRegion obj = null;
            obj = (ImageRegion) result.get(0);
            return obj;
        }
        catch (Exception e) {
            Logger.logException("Image region with name " + name + " is not in the" + " repository. " + "Exception shown below:", e);
            ImageRegion missingRegions = getMissingRegion();
            return missingRegions;

        }
    }

    /**
     * Returns the LocalImageGroup associated
     * with the given name. If the lookup fails,
     * an exception is reported and a null object is returned
     *
     * @param name - name of image group
     * @return - LocalImageGroup or null if exception is caught
     */
    public BitmapFont getGroup(String name) {
        try {
            name = name.toLowerCase();
            Object result = groups.get(name);
            return (BitmapFont) result;

        }
        catch (Exception e) {
            Logger.logException("Image group with name " + name + " is not in" + " the repository. " + "Exception shown below:", e);
            return null;
        }
    }

    /**
     * Returns the AudioClip associated
     * with the given name. If the lookup fails,
     * an exception is reported and a null object is returned
     *
     * @param name the clip to retrieve.
     */
    public AudioClip getAudioClip(String name) {
        try {
            name = name.toLowerCase();
            Object result = groups.get(name);
            return (AudioClip) result;
        } catch (Exception e) {
            Logger.logException("AudioClip with name " + name.toLowerCase() + " is not in the repository. Exception shown below:", e);
            return null;
        }

    }

    /**
     * Returns the ImageInformation
     * associated with the given ID.
     * If the ID is not in the repository,
     * null is returned.
     *
     * @param id - id of image being queried
     * @return Image information object, or null if not in the repository
     */
    public ImageAsset getImageInfo(String id) {
        String newID = id.toLowerCase();
        if (images.containsKey(newID)) {
            Object imag = images.get(newID);
            return (ImageAsset) imag;
        }
        return null;

    }

    public static boolean isInitialized() { return initialized; }

    public static void onImageLoaded(Image image) {
        imageCount++;
        totalImageBytes += imageBytes(image);
        logTotalSize();
    }

    private static void onImageUnloaded(Image image) {
        imageCount--;
        totalImageBytes -= imageBytes(image);
        logTotalSize();
    }

    public boolean loadCompositeImage(ImageAsset composite) {

        try {
            ImageAsset compInfo = (ImageAsset) images.get(composite.ID.toLowerCase());

            String usePath = "";
            if (AppContext.getInstance().usesImagesFolder())
                usePath = "Images/";
            File compFile = new File(ProjectSettings.getInstance().GetResourcePath() + usePath, compInfo.filepath);
            Image i = Toolkit.getDefaultToolkit().createImage(compFile.toString());
            compInfo.image = i;
		mediaTracker.addImage(i, 0);
            onImageLoaded(i);
        } catch (Exception e) {
            Logger.logException("Exception in LoadCompositeImageInToMemory: ", e);
            return false;
        }
        loadCompositeInfo(composite);
        Logger.debug("after call " + composite.ID);
        return true;
    }

    /**
     * Loads an audio clip's sound from the resource path. Errors are logged.
     *
     * @return always true
     */
    public boolean loadAudioClip(AudioClip ac) {
        try {
            if (ac.sound != null) {
                ac.sound.load(ProjectSettings.getInstance().GetResourcePath() + ac.filepath);
            }
        } catch (SecurityException e) {
            Logger.logException("SecurityException caught in LoadAudioClip(AudioClip ac)" + " method ", e);
        } catch (IOException e) {
            Logger.logException("IOException caught in LoadAudioClip(AudioClip ac)" + " method ", e);
        } catch (Exception e) {
            Logger.logException("Exception caught in LoadAudioClip(AudioClip ac)" + " method ", e);
        }
        return true;
    }

    /**
     * Unloads an image
     *
     * @param i the image to unload
     */
    public static void unloadImage(Image i) {
        mediaTracker.removeImage(i);
        i.flush();
        onImageUnloaded(i);
    }

    private static int imageBytes(Image image) {
        return image.getWidth(null) * image.getHeight(null) * 4;
    }

    private static void logTotalSize() {
        Logger.debug("Total image size = " + totalImageBytes);
    }

    public void clearAll() {
        ArrayList allImages = new ArrayList(images.values());
        for (int i = 0; i < allImages.size(); i++) {
            unloadImage(((ImageAsset) allImages.get(i)).image);
        }
        groups = null;
    }

    /**
     * Gets the total memory of the runtime.
     */
    public long getTotalMemory() {
        return java.lang.Runtime.getRuntime().totalMemory();
    }

    /**
     * Flushes all of the images, loaders included
     */
    public void flushAll() {
        flushImages(true);
    }

    /**
     * Flushes the images and clears the image table
     *
     * @param flushLoaders true to flush loader images too, false to flush only the other images
     */
    public void flushImages(boolean flushLoaders) {
        if (images != null) {
            Collection allImages = images.values();
            for (Iterator iter = allImages.iterator(); iter.hasNext(); ) {
                ImageAsset img = (ImageAsset) iter.next();
                if (img.isLoader) {
                    if (flushLoaders) {
                        img.image.flush();
                    }
                } else {
                    img.image.flush();
                }
            }
            images.clear();
        }
    }

    public Image getPerformanceImage() {
        Image i = null;
        if (AppContext.getInstance().usesImagesFolder()) {
            imagePath = "Images/";
        }
        File perfFile = new File(ProjectSettings.getInstance().GetResourcePath() + imagePath + "perf_test.png");

        if (perfFile != null) {
            i = Toolkit.getDefaultToolkit().createImage(perfFile.toString());
		mediaTracker.addImage(i, 0);
            try {
                mediaTracker.waitForAll();
                onImageLoaded(i);
            } catch (InterruptedException ex) {
                Logger.logException("InterruptedException in getPerformanceImage() " + "method ", ex);
                return null;
            } catch (Exception ex) {
                Logger.logException("Exception in getPerformanceImage() " + "method ", ex);
                return null;
            }

            ImageAsset perfImage = new ImageAsset();
            perfImage.image = i;
            putRegion("perf_test", new ImageRegion(perfImage, 0, 0, 16, 16));
            return i;
        } else {
            Logger.fatal("Cannot find performance test image @ " + ProjectSettings.getInstance().GetResourcePath() + imagePath + "perf_test.png");
            return null;
        }
    }

    /**
     * Gets the missing image region.
     *
     * @return the first region of the missing image group
     */
    public ImageRegion getMissingRegion() {

        try {
            ArrayList missingArray = (ArrayList) groups.get("missing_image");
            if (missingArray == null) {
                missingArray = (ArrayList) groups.get("m_missing_image");
            }

            return (ImageRegion) missingArray.get(0);
        }
        catch (Exception e) {
            Logger.logException("Cannot find missing image with ID missing_image or" + " m_missing_image in repository", e);
            return null;
        }
    }

    /**
     * Loads an image file and stores it as a 1920x1080 region under the given ID
     *
     * @param imageID   unique id of image
     * @param imagePath string of the path location
     * @return true if all went well, false if loading image failed
     */
    public boolean loadImageFromFile(String imageID, String imagePath) {
        File imgPath = new File(imagePath);

        Image img = Toolkit.getDefaultToolkit().createImage(imgPath.toString());
		mediaTracker.addImage(img, 0);
        try {
            mediaTracker.waitForAll();
            onImageLoaded(img);
        } catch (InterruptedException ex) {
            Logger.logException("InterruptedException in LoadImageInToMemory()" + " method ", ex);
            return false;
        } catch (Exception ex) {
            Logger.logException("Exception in LoadImageInToMemory() " + "method ", ex);
            return false;
        }

        ImageAsset loadedImage = new ImageAsset();
        loadedImage.image = img;

        putRegion(imageID, new ImageRegion(loadedImage, 0, 0, 1920, 1080));

        return true;
    }
}
