// Stand-in for Forge 47.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Does Forge's part of a start: finds each mod (a classpath folder with META-INF/mods.toml), scans its
 * classes for @Mod and @Mod.EventBusSubscriber without loading them, constructs the @Mod classes,
 * registers the subscribers, then fires registration, attribute creation and common setup.
 */
public class ModLoader {
    public static List<Path> load() throws Exception {
        List<Path> roots = new ArrayList<>();
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            roots.add(root);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(file));
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            String name = reader.getClassName().replace('/', '.');
                            if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.add(name);
                            if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(name);
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The @Mod classes are built in scan order, with no mods.toml parsing, mod id check or
        // dependency sort; Forge orders mods by their declared dependencies before constructing
        // them.
        for (String mod : mods) Class.forName(mod).getConstructor().newInstance();
        for (String subscriber : subscribers) {
            Class<?> type = Class.forName(subscriber);
            // The subscriber's modid is ignored, so every subscriber is registered; Forge
            // registers a subscriber only for its own mod and for the sides it names.
            boolean onModBus = type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (onModBus ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        return roots;
    }

    /** What a client adds to the start: client setup. */
    public static void clientSetup() {
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }
}
