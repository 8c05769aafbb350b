/*
 * Reuses VolumeBoosterActivity's boost unchanged, overriding only its model hook so every stream
 * is boosted without reading any intent extra.
 */
package independenceday.loudspeaker.volume.booster.ui.screenbooster.view;

import independenceday.loudspeaker.volume.booster.ui.screenbooster.model.IsCheckVolumeModel;

/**
 * The home-screen shortcut's screen: boosts all four streams.
 */
public class BoostShortCutActivity extends VolumeBoosterActivity {

    @Override
    protected IsCheckVolumeModel getBoosterModel() {
        return new IsCheckVolumeModel(true, true, true, true);
    }
}
