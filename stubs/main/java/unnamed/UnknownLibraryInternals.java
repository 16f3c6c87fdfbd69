// Stand-ins for types of libraries not identified (dialogs, channels, pipelines, headers, writers) that the library fragments in unnamed name; not the app's code.
package unnamed;

import java.io.File;
import java.util.List;
import java.util.Map;

interface HeaderHolder {
    Map<String, List<String>> getHeaders();
}

class ConfigFlag {}

class ConfigFlags {
    static ConfigFlag DEFAULT;
}

interface BundleAction {
    void apply(Object o);
}

class DownloadController {
    void log(String message) {}
}

class DialogController {
    void setView(Object view) {}
}

class DefaultsHolderImpl implements DefaultsHolder {}

class Channel {}
class ChannelOptions {}
class CompletionCallback {}
class DispatchTarget {}

interface FilePairTaskListener {}

class BaseFilePairTask {
    BaseFilePairTask(File first, File second, FilePairTaskListener listener) {}
}

interface PipelineOwner {
    void onStageReleased();
}

class PipelineContext {}
class PipelineInput {}
class PipelineResult {}

interface StringWriteAction {
    void apply(StringWriter2 writer);
}

class StringWriter2 {
    void write(String s) {}
}

interface SourceListener<T> {}

class MessageEvent {}
class PositionState {}
class TaskResult {}
