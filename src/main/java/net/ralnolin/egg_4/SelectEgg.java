package net.ralnolin.egg_4;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * One egg of the selection grid. A tap checks it; the layout unchecks the one checked before.
 */
public class SelectEgg extends Button {
    private final Egg egg;
    private final Egg4 egg4;
    private final MenuSelectLayout menuSelectLayout;

    public SelectEgg(Egg egg, Egg4 egg4, final MenuSelectLayout menuSelectLayout) {
        super(new ButtonStyle());
        this.egg = egg;
        this.egg4 = egg4;
        this.menuSelectLayout = menuSelectLayout;
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button's own listener has toggled the state already; a second tap keeps it
                // checked.
                setChecked(true);
                menuSelectLayout.onCheckChange(SelectEgg.this);
            }
        });
    }

    /**
     * Binds the regions of the select atlas, which is loaded anew for each showing.
     */
    public void update() {
        setStyle(new ButtonStyle(new TextureRegionDrawable(egg.getEggTextureSelect(false)), null,
                new TextureRegionDrawable(egg.getEggTextureSelect(true))));
    }

    /**
     * Starts the game with this egg and takes the selection screen off the stage.
     */
    public void onClick() {
        egg4.startGame(egg);
        menuSelectLayout.remove();
    }
}
