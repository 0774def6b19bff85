// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ui), not the player's own class.
package org.bluray.ui;

import org.havi.ui.HVideoConfigTemplate;

public class BDVideoConfigTemplate extends HVideoConfigTemplate
{
    public BDVideoConfigTemplate()
    {
    }
}
