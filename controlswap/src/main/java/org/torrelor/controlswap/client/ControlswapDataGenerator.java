/*
 * Client-side data generation entry point. It creates one pack on the generator and registers no
 * providers with it.
 */
package org.torrelor.controlswap.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import org.jetbrains.annotations.NotNull;

@Environment(EnvType.CLIENT)
public class ControlswapDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(@NotNull FabricDataGenerator fabricDataGenerator) {
        fabricDataGenerator.createPack();
    }
}
