/*
 * Builds a replacement asset reference from the settings store and the current reference's info,
 * using path dividers chosen once per platform when the class loads. generateAssetReference first
 * assembles a location prefix, either a network server and volume or a local drive or path. It
 * then adds a folder part chosen by the folder mode and finally the original file name. In
 * new-folder mode the folder path replaces the prefix entirely, and the optional unixPath flag
 * reports this to the caller.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference.utils;

import com.norridex.common.utils.generic.OSTools;
import com.norridex.common.utils.obj.Str;
import com.norridex.cumulus.ejp.ChangeAssetReference.panels.SettingsPanel;

public class Utils {
    /**
     * Separates prefix segments and folders: a backslash on Windows, ":" elsewhere.
     */
    public static String pathDivider;
    /**
     * Used only when one new folder replaces the whole location; on non-Windows systems it is "/"
     * instead of ":".
     */
    public static String pathDividerAllAssets;

    static {
        if (OSTools.isWin()) {
            pathDivider = "\\";
            pathDividerAllAssets = "\\";
        } else {
            pathDivider = ":";
            pathDividerAllAssets = "/";
        }
    }

    /**
     * Builds the new asset reference from the settings. If given, unixPath[0] is set to
     * true when the folder is replaced by a complete new parent path, false otherwise.
     */
    public static String generateAssetReference(SettingsPanel.Store store, boolean[] unixPath) {

        // May be null; each use below checks it and falls back to a "???" placeholder or skips
        // that part.
        SettingsPanel.ReferenceInfo refInfo = store.getReferenceInfo();

        StringBuffer newPath = new StringBuffer();
        if (store.getServerMode() == SettingsPanel.SERVER_MODE_NETWORK_LOCATION) {
            if (OSTools.isWin()) {
                // Windows network paths begin with two backslashes, so a new server "srv" and
                // volume "vol" give "\\srv\vol\", and elsewhere "srv:vol:".
                newPath.append("\\\\");
            }
            if (store.isUseNewServer()) {
                newPath.append(store.getNewServer());
            } else if (refInfo != null && refInfo.isServer()) {
                newPath.append(store.getReferenceInfo().getServerName());
            } else {
                newPath.append("???");
            }
            newPath.append(pathDivider);
            if (store.isUseNewVolume()) {
                newPath.append(store.getNewVolume());
            } else {
                if (OSTools.isWin()) {
                    if (refInfo != null && refInfo.isServer()) {
                        newPath.append(refInfo.getVolumeName());
                    } else {
                        newPath.append("???");
                    }
                } else {
                    // With no reference info here, "???" keeps the divider layout, as on Windows.
                    if (refInfo != null) {
                        newPath.append(refInfo.getVolumeName());
                    } else {
                        newPath.append("???");
                    }
                }
            }
            newPath.append(pathDivider);
        } else {
            if (store.isUseLocalPath()) {
                newPath.append(store.getLocalPath());
                if (OSTools.isWin()) {
                    // On Windows the local path gets a colon, so "D" becomes "D:" before the
                    // divider.
                    newPath.append(":");
                }
            } else {
                if (refInfo != null && !refInfo.isServer()) {
                    if (OSTools.isWin()) {
                        newPath.append(refInfo.getDriveLetter() + ":");
                    } else {
                        newPath.append(refInfo.getVolumeName());
                    }
                } else {
                    newPath.append("???");
                }
            }
            newPath.append(pathDivider);
        }

        // Holds only the folder part, kept apart from the prefix so new-folder mode can use it on
        // its own.
        StringBuffer path = new StringBuffer();

        if (store.getFolderMode() == SettingsPanel.FOLDER_MODE_DO_NOTHING) {
            if (refInfo != null) {
                path.append(refInfo.getPathName());
            }
        } else if (store.getFolderMode() == SettingsPanel.FOLDER_MODE_ADD_PARENT) {
            path.append(store.getAddParent());
            // An empty path name means the asset sits at the volume root, so only the added parent
            // is used, with no extra divider.
            if (refInfo != null && refInfo.getPathName().length() > 0) {
                path.append(pathDivider + refInfo.getPathName());
            }
        } else if (store.getFolderMode() == SettingsPanel.FOLDER_MODE_CHANGE_PARENT) {
            if (refInfo != null && refInfo.getPathName().length() > 0) {
                // Substitutes the configured source text with the target inside the existing
                // folder path.
                path.append(Str.replace(
                        refInfo.getPathName(),
                        store.getChangeParentSource(),
                        store.getChangeParentTarget()
                ));
            }
        } else if (store.getFolderMode() == SettingsPanel.FOLDER_MODE_NEW_FOLDER) {
            path.append(store.getNewParent());
        }

        // An empty folder part leaves the prefix followed directly by the file name, and unixPath
        // is not written.
        if (path.length() > 0) {

            if (store.getFolderMode() != SettingsPanel.FOLDER_MODE_NEW_FOLDER) {
                newPath.append(path);
                newPath.append(pathDivider);
                // Only element 0 of the optional array is written.
                if (unixPath != null && unixPath.length > 0) {
                    unixPath[0] = false;
                }
            } else {

                // One new folder for all discards the server and volume prefix and uses it as the
                // whole location. A trailing divider means no divider is added.
                if (!path.toString().endsWith(pathDividerAllAssets)) {
                    // For example, new parent "/data/img" on a non-Windows system gives
                    // "/data/img/" followed by the file name.
                    newPath = new StringBuffer();
                    newPath.append(path);
                    newPath.append(pathDividerAllAssets);
                } else {
                    newPath = path;
                }
                if (unixPath != null && unixPath.length > 0) {
                    unixPath[0] = true;
                }
            }
        }

        if (refInfo != null) {
            // With no reference info, the result ends at a divider with no file name.
            newPath.append(refInfo.getFileName());
        }

        return newPath.toString();
    }


}
