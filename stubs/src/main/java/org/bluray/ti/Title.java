// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti), not the player's own class.
package org.bluray.ti;

import javax.tv.service.Service;

public interface Title extends Service
{
}
