package shop;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.rap.rwt.service.ServiceHandler;

import app.Startup;

public class ShopServiceHandler implements ServiceHandler {

	@Override
	public void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String name = request.getParameter("file");
		Path dir = Paths.get(Startup.reportsDir).toAbsolutePath().normalize();
		Path file = name == null ? null : dir.resolve(Paths.get(name).getFileName().toString()).normalize();
		if (file == null || !file.startsWith(dir) || !Files.isRegularFile(file)) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String type = Files.probeContentType(file);
		response.setContentType(type == null ? "application/octet-stream" : type);
		response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getFileName() + "\"");
		response.setContentLengthLong(Files.size(file));
		Files.copy(file, response.getOutputStream());
	}
}
