/*
 * Moves the player's movement keys onto seven mod bindings whose state is sent to the server,
 * while the vanilla movement bindings are driven by input the server sends back. A game-signal
 * payload sets start or stop, and the end-of-tick handler acts on that flag. On start, the custom
 * bindings take the vanilla movement keys, the vanilla bindings get the unbound key, and hotbar
 * slots 2 to 8 are rebound. On stop, all of this is put back. While running, each tick presses the
 * vanilla bindings from the last received input and sends a payload whenever the custom bindings
 * change.
 */
package org.torrelor.controlswap.client;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10185;
import net.minecraft.class_1267;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_638;

import org.jetbrains.annotations.NotNull;
import org.torrelor.controlswap.GameSignalS2CPayload;
import org.torrelor.controlswap.SendMovementC2SPayload;
import org.torrelor.controlswap.SendMovementS2CPayload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ControlSwapClient implements ClientModInitializer {

    public static final String MOD_ID = "controlswap";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Set by the game-signal receiver and cleared by the tick handler once it acts on them. Start
     * is read only while running is false, and stop only while it is true.
     */
    static boolean start = false;
    static boolean stop = false;
    /**
     * Key given to whichever side of the swap is not in use: the custom bindings outside a session
     * and the vanilla movement bindings during one. The custom bindings are also created with its
     * code.
     */
    static final class_3675.class_306 unbound = class_3675.field_16237;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing ControlSwap mod!!!");
        final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "test"));
        // Each custom binding starts on the unbound key's code and gets another key only when a
        // session starts, copied from the matching vanilla binding.
        final class_304 forwardKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.controlswap.foward",
                class_3675.class_307.field_1668,
                unbound.method_1444(),

                CATEGORY
        ));
        final class_304 backwardKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.controlswap.back",
                class_3675.class_307.field_1668,
                unbound.method_1444(),
                CATEGORY
        ));
        final class_304 leftKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.controlswap.left",
                class_3675.class_307.field_1668,
                unbound.method_1444(),
                CATEGORY
        ));
        final class_304 rightKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.controlswap.right",
                class_3675.class_307.field_1668,
                unbound.method_1444(),
                CATEGORY
        ));
        final class_304 jumpKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.controlswap.jump",
                class_3675.class_307.field_1668,
                unbound.method_1444(),
                CATEGORY
        ));
        final class_304 sneakKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.controlswap.sneak",
                class_3675.class_307.field_1668,
                unbound.method_1444(),
                CATEGORY
        ));
        final class_304 sprintKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.controlswap.sprint",
                class_3675.class_307.field_1668,
                unbound.method_1444(),
                CATEGORY
        ));
        // True from the tick that handles start to the tick that handles stop; only the tick
        // handler changes it.
        AtomicBoolean running=new AtomicBoolean(false);
        // Any class_1267 value other than field_5805 counts as a stop request.
        ClientPlayNetworking.registerGlobalReceiver(GameSignalS2CPayload.ID, (payload, context)->{
            if(payload.gameSignal()== class_1267.field_5805)start=true;
            else stop=true;
        });
        // One-element arrays let the lambdas below change values captured from this method, which
        // Java requires to be effectively final. The last* values hold the input most recently
        // received from the server and are shared by the receiver and the tick handler.
        boolean[]lastForward={ false};
        boolean[]lastBackward={ false};
        boolean[]lastLeft={ false};
        boolean[]lastRight={ false};
        boolean[]lastJump={ false};
        boolean[]lastSneak={ false};
        boolean[]lastSprint={ false};
        // The myLast* values hold the custom bindings' state as last sent, so a payload goes out
        // only when that state changes.
        boolean[]myLastForward={ false};
        boolean[]myLastBackward={ false};
        boolean[]myLastLeft={ false};
        boolean[]myLastRight={ false};
        boolean[]myLastJump={ false};
        boolean[]myLastSneak={ false};
        boolean[]myLastSprint={ false};
        // Holds the keys of hotbar slots 2 to 8 from session start until stop; indices 0 and 1
        // stay unused.
        class_3675.class_306[]hotbarKeys=new class_3675.class_306[9];

        // Runs once per client tick, and at most one of the stop, running and start paths acts in
        // a given tick. A start or stop signal therefore takes effect at the next end of tick
        // after it arrives.
        ClientTickEvents.END_CLIENT_TICK.register((client)->{
            if(running.get()){
                // Undoes the start path. The vanilla bindings must read the custom bindings' keys
                // before those are reset; otherwise they would receive the unbound key.
                if(stop){
                    client.field_1690.field_1894.method_1422(KeyBindingHelper.getBoundKeyOf(forwardKeyBinding));
                    client.field_1690.field_1881.method_1422(KeyBindingHelper.getBoundKeyOf(backwardKeyBinding));
                    client.field_1690.field_1913.method_1422(KeyBindingHelper.getBoundKeyOf(leftKeyBinding));
                    client.field_1690.field_1849.method_1422(KeyBindingHelper.getBoundKeyOf(rightKeyBinding));
                    client.field_1690.field_1903.method_1422(KeyBindingHelper.getBoundKeyOf(jumpKeyBinding));
                    client.field_1690.field_1832.method_1422(KeyBindingHelper.getBoundKeyOf(sneakKeyBinding));
                    client.field_1690.field_1867.method_1422(KeyBindingHelper.getBoundKeyOf(sprintKeyBinding));
                    forwardKeyBinding.method_1422(unbound);
                    backwardKeyBinding.method_1422(unbound);
                    leftKeyBinding.method_1422(unbound);
                    rightKeyBinding.method_1422(unbound);
                    jumpKeyBinding.method_1422(unbound);
                    sneakKeyBinding.method_1422(unbound);
                    sprintKeyBinding.method_1422(unbound);
                    for(int slot=2;slot<=8;slot++)client.field_1690.field_1839[slot].method_1422(hotbarKeys[slot]);
                    class_304.method_1426();//update keys
                    stop=false;
                    running.set(false);

                    // Returning skips pressing and sending on this tick, so no input goes out
                    // after the swap is undone.
                    return;


                }
                // Re-applies the last received input every tick, so a key the server reported as
                // down stays down until a later payload changes it. The argument order follows
                // pressKeys, with sprint before sneak.
                pressKeys(client,lastForward[0],lastBackward[0],lastLeft[0],lastRight[0],lastJump[0],lastSprint[0],lastSneak[0]);

                boolean forward=forwardKeyBinding.method_1434();
                boolean backward=backwardKeyBinding.method_1434();
                boolean left=leftKeyBinding.method_1434();
                boolean right=rightKeyBinding.method_1434();
                boolean jump=jumpKeyBinding.method_1434();
                boolean sneak=sneakKeyBinding.method_1434();
                boolean sprint=sprintKeyBinding.method_1434();
                // Sends only on change. Holding forward for 20 ticks sends one payload on the
                // first tick and one more on release.
                if(forward!=myLastForward[0]||backward!=myLastBackward[0]||left!=myLastLeft[0]||right!=myLastRight[0]||jump!=myLastJump[0]||sneak!=myLastSneak[0]||sprint!=myLastSprint[0]){
                myLastForward[0]=forward;
                myLastBackward[0]=backward;
                myLastLeft[0]=left;
                myLastRight[0]=right;
                myLastJump[0]=jump;
                myLastSneak[0]=sneak;
                myLastSprint[0]=sprint;
                // class_10185 takes sneak before sprint, the reverse of pressKeys.
                class_10185 input =new class_10185(myLastForward[0],myLastBackward[0],myLastLeft[0],myLastRight[0],myLastJump[0],myLastSneak[0],myLastSprint[0]);
                // When method_1558 returns null, the new state is still recorded in myLast*. It is
                // then not sent later unless it changes again.
                if(client.method_1558()!=null){
                    ClientPlayNetworking.send(new SendMovementC2SPayload(input));}

                }

            }
            else if(start){

                // Start path: each custom binding takes the key currently on its vanilla
                // counterpart, so the player's own keys now drive the custom bindings.
                forwardKeyBinding.method_1422(KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1894));
                backwardKeyBinding.method_1422(KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1881));
                leftKeyBinding.method_1422(KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1913));
                rightKeyBinding.method_1422(KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1849));
                jumpKeyBinding.method_1422(KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1903));
                sneakKeyBinding.method_1422(KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1832));
                sprintKeyBinding.method_1422(KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1867));



                // With their keys moved, the vanilla movement bindings get the unbound key and are
                // then driven only through pressKeys.
                client.field_1690.field_1894.method_1422(
                        unbound
                );
                client.field_1690.field_1881.method_1422(
                        unbound
                );
                client.field_1690.field_1913.method_1422(
                        unbound
                );
                client.field_1690.field_1849.method_1422(
                        unbound
                );
                client.field_1690.field_1903.method_1422(
                        unbound
                );
                client.field_1690.field_1832.method_1422(
                        unbound
                );
                client.field_1690.field_1867.method_1422(
                        unbound
                );



                // Saves slots 2 to 8 before they are rebound so the stop path can restore them.
                for(int slot=2;slot<=8;slot++)hotbarKeys[slot]=KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1839[slot]);
                // These reads run after the vanilla bindings above were given the unbound key.
                // Each slot therefore receives whatever key those bindings hold at this point.
                client.field_1690.field_1839[2].method_1422(
                        KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1894)
                );
                client.field_1690.field_1839[3].method_1422(
                        KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1913)
                );
                client.field_1690.field_1839[4].method_1422(
                        KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1881)
                );
                client.field_1690.field_1839[5].method_1422(
                        KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1849)
                );
                client.field_1690.field_1839[6].method_1422(
                        KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1903)
                );
                client.field_1690.field_1839[7].method_1422(
                        KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1832)
                );
                client.field_1690.field_1839[8].method_1422(
                        KeyBindingHelper.getBoundKeyOf(client.field_1690.field_1867)
                );
                class_304.method_1426();//update keys
                start=false;
                running.set(true);}
        });
        // Stores the server's input for the tick handler and presses it at once. A payload that
        // arrives with no world loaded is dropped, leaving last* unchanged.
        ClientPlayNetworking.registerGlobalReceiver(SendMovementS2CPayload.ID, (payload, context)->{
            class_638 world = context.client().field_1687;
            if(world==null)return;
            lastForward[0]=payload.input().comp_3159();
            lastBackward[0]=payload.input().comp_3160();
            lastLeft[0]=payload.input().comp_3161();
            lastRight[0]=payload.input().comp_3162();
            lastJump[0]=payload.input().comp_3163();
            lastSneak[0]=payload.input().comp_3164();
            lastSprint[0]=payload.input().comp_3165();
            pressKeys(context.client(),lastForward[0],lastBackward[0],lastLeft[0],lastRight[0],lastJump[0],lastSprint[0],lastSneak[0]);


        });
    }
    /**
     * Sets the pressed state of the seven vanilla movement bindings through method_23481. Sprint
     * comes before sneak in the parameter order, and both callers match that order.
     */
    private void pressKeys (@NotNull class_310 client, boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean sprint, boolean sneak){
        client.field_1690.field_1894.method_23481(forward);
        client.field_1690.field_1881.method_23481(backward);
        client.field_1690.field_1913.method_23481(left);
        client.field_1690.field_1849.method_23481(right);
        client.field_1690.field_1903.method_23481(jump);
        client.field_1690.field_1867.method_23481(sprint);
        client.field_1690.field_1832.method_23481(sneak);
    }
}
