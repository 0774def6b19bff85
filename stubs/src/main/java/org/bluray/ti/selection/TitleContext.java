// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti.selection), not the player's own class.
package org.bluray.ti.selection;

import javax.tv.service.selection.ServiceContext;

import org.bluray.ti.Title;

public interface TitleContext extends ServiceContext
{
    void start(Title title, boolean startAutoPlayList) throws SecurityException;
}
