/*
 * Writes one object to a file with Java serialization and reads it back. Because load's cast is
 * unchecked, a wrong T fails only where the result is used.
 */
package core.anticheat.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SLAPI {
	public static void save(Object object, String path) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(object);
		}
	}

	public static <T> T load(String path) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return (T) in.readObject();
		}
	}
}
