// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Dimension;

import standin.Screen;

public class HSceneFactory
{
    private static final HSceneFactory instance = new HSceneFactory();

    private HSceneFactory()
    {
    }

    public static HSceneFactory getInstance()
    {
        return instance;
    }

    /** A scene on the player's screen, placed and sized as the template asks (full screen by default). */
    public HScene getBestScene(HSceneTemplate template)
    {
        Dimension res = Screen.get().getResolution();
        float x = 0, y = 0, w = 1, h = 1;
        Object size = template.object(HSceneTemplate.SCENE_SCREEN_DIMENSION);
        Object location = template.object(HSceneTemplate.SCENE_SCREEN_LOCATION);
        if (size instanceof HScreenDimension)
        {
            w = ((HScreenDimension) size).width;
            h = ((HScreenDimension) size).height;
        }
        if (location instanceof HScreenPoint)
        {
            x = ((HScreenPoint) location).x;
            y = ((HScreenPoint) location).y;
        }
        HScene scene = new HScene();
        scene.setBounds(Math.round(x * res.width), Math.round(y * res.height), Math.round(w * res.width), Math.round(h * res.height));
        scene.setVisible(false);
        Screen.get().setScene(scene);
        return scene;
    }

    public void dispose(HScene scene)
    {
        Screen.get().removeScene(scene);
    }
}
