// Stand-in for the game's Player: profile, abilities and the messages the player is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();

    public Player(GameProfile profile) {
        this.profile = profile;
        uuid = profile.getId();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public String m_6302_() {
        return profile.getName();
    }

    /**
     * Records the message and prints it to standard output instead of sending it to a client.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
        System.out.println("[" + profile.getName() + (actionBar ? " action bar] " : "] ") + message.getString());
    }
}
